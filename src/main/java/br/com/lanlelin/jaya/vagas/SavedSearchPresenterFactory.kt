/*
 * Builds a SavedSearchPresenter for Koin, resolving all three constructor arguments from the scope
 * by each parameter's declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavedSearchPresenterFactory : Function2<Scope, ParametersHolder, SavedSearchPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = SavedSearchPresenter(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
