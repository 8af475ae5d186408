/*
 * Creates an RxBus for Koin, passing it the ThreadExecutors instance resolved from the same Koin
 * scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.ThreadExecutors
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RxBusDefinition : Function2<Scope, ParametersHolder, RxBus> {
    override fun invoke(scope: Scope, defs: ParametersHolder): RxBus =
        RxBus(scope.get<ThreadExecutors>())
}
