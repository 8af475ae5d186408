/*
 * Koin definition that creates an RxBusPresenter wired to the RxBus resolved from the scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RxBusPresenterFactory : Function2<Scope, ParametersHolder, RxBusPresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): RxBusPresenter {
        // If RxBus is registered as a single, every presenter built here shares that same bus
        // instance.
        return RxBusPresenter(
            scope.get<RxBus>(),
        )
    }
}
