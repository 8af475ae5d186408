/*
 * Builds a MatchCardPresenter for Koin, resolving both constructor arguments from the scope by
 * each parameter's declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match.MatchCardPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MatchCardPresenterFactory : Function2<Scope, ParametersHolder, MatchCardPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = MatchCardPresenter(
        scope.get(),
        scope.get()
    )
}
