/*
 * Builds a LocalPresenter for Koin, resolving both constructor arguments from the scope by each
 * parameter's declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalPresenterFactory : Function2<Scope, ParametersHolder, LocalPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = LocalPresenter(
        scope.get(),
        scope.get()
    )
}
