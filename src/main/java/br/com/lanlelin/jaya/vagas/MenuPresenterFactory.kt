/*
 * Creates a new MenuPresenter on each call; it needs no dependencies, so both the scope and the
 * passed parameters go unused.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MenuPresenterFactory : Function2<Scope, ParametersHolder, MenuPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = MenuPresenter()
}
