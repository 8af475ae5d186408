/*
 * Creates a new FilterPresenter on each call; it needs no dependencies, so both the scope and the
 * passed parameters go unused.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.filter.FilterPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterPresenterFactory : Function2<Scope, ParametersHolder, FilterPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = FilterPresenter()
}
