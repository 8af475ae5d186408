/*
 * Builds a SearchResultsPresenter for Koin, resolving all four constructor arguments from the
 * scope by each parameter's declared type, so any missing definition fails here.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchResultsPresenterFactory : Function2<Scope, ParametersHolder, SearchResultsPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = SearchResultsPresenter(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
