/*
 * Builds a SearchDetailsPresenter for Koin, resolving all three constructor arguments from the
 * scope by each parameter's declared type, so any missing definition fails here.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchDetailsPresenterFactory : Function2<Scope, ParametersHolder, SearchDetailsPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = SearchDetailsPresenter(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
