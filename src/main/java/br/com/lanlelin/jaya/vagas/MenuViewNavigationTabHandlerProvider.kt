/*
 * Supplies MenuViewNavigationTabHandler to the Koin graph by calling its no-argument constructor
 * on each invocation; whether that instance is shared depends on the definition it is registered
 * under.
 */
package br.com.lanlelin.jaya.vagas

internal class MenuViewNavigationTabHandlerProvider() : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
            br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler = br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler()
}
