/*
 * Koin definition that creates a BasePresenter with no dependencies taken from the scope or the
 * parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasePresenterFactory : Function2<Scope, ParametersHolder, BasePresenter> {
    /**
     * Returns a fresh instance on each call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): BasePresenter {
        return BasePresenter()
    }
}
