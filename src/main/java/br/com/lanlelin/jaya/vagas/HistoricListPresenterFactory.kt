/*
 * Builds a HistoricListPresenter for Koin, resolving its one constructor argument from the scope
 * by that parameter's declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoricListPresenterFactory : Function2<Scope, ParametersHolder, HistoricListPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = HistoricListPresenter(
        scope.get()
    )
}
