/*
 * Builds a DashboardPresenter for Koin, resolving all five constructor arguments from the given
 * scope, while the passed parameters go unused.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DashboardPresenterFactory : Function2<Scope, ParametersHolder, DashboardPresenter> {
    /**
     * Each scope.get() infers its lookup type from the matching constructor parameter.
     */
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = DashboardPresenter(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
