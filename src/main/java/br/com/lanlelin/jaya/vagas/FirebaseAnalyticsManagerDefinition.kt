/*
 * Builds a FirebaseAnalyticsManager for Koin by resolving both of its dependencies,
 * FirebaseAnalytics and SessionManager, from the same scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseAnalyticsManagerDefinition : Function2<Scope, ParametersHolder, FirebaseAnalyticsManager> {
    /**
     * scope.get throws if either type has no definition in the container when this runs.
     */
    override fun invoke(scope: Scope, defs: ParametersHolder): FirebaseAnalyticsManager =
        FirebaseAnalyticsManager(scope.get<FirebaseAnalytics>(), scope.get<SessionManager>())
}
