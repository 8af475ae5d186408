/*
 * Koin definition that builds a HistoricCardPresenter, pulling its HistoricCardUseCase from the
 * same scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricCardUseCase
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card.HistoricCardPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HistoricCardPresenterFactory : Function2<Scope, ParametersHolder, HistoricCardPresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): HistoricCardPresenter {
        // Resolution fails here if the scope has no HistoricCardUseCase definition, so that
        // definition must be among the loaded modules.
        return HistoricCardPresenter(
            scope.get<HistoricCardUseCase>(),
        )
    }
}
