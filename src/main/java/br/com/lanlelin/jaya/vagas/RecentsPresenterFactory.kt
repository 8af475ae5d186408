/*
 * Builds a RecentsPresenter for Koin, resolving both constructor arguments from the scope by each
 * parameter's declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecentsPresenterFactory : Function2<Scope, ParametersHolder, RecentsPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = RecentsPresenter(
        scope.get(),
        scope.get()
    )
}
