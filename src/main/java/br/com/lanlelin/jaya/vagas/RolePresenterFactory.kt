/*
 * Builds a RolePresenter for Koin, resolving all three constructor arguments from the scope by
 * each parameter's declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RolePresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RolePresenterFactory : Function2<Scope, ParametersHolder, RolePresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = RolePresenter(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
