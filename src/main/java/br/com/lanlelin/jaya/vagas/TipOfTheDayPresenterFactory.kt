/*
 * Builds a TipOfTheDayPresenter for Koin, resolving its one constructor argument from the scope by
 * declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TipOfTheDayPresenterFactory : Function2<Scope, ParametersHolder, TipOfTheDayPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = TipOfTheDayPresenter(
        scope.get()
    )
}
