/*
 * Koin definition that creates a SessionPresenter through its no-argument constructor.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionPresenterFactory : Function2<Scope, ParametersHolder, SessionPresenter> {
    /**
     * Each call produces a separate presenter, and the scope is not read.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): SessionPresenter {
        return SessionPresenter()
    }
}
