/*
 * Builds a HistoricStatusPresenter for Koin, resolving its one constructor argument from the scope
 * by that parameter's declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoricStatusPresenterFactory : Function2<Scope, ParametersHolder, HistoricStatusPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = HistoricStatusPresenter(
        scope.get()
    )
}
