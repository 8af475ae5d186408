/*
 * Builds a SessionManager for Koin around the Persistence resolved from the scope.
 * FirebaseAnalyticsManagerDefinition in turn resolves this SessionManager.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionManagerDefinition : Function2<Scope, ParametersHolder, SessionManager> {
    override fun invoke(scope: Scope, defs: ParametersHolder): SessionManager =
        SessionManager(scope.get<Persistence>())
}
