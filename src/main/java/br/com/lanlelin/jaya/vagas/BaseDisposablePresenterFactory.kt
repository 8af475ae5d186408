/*
 * Koin definition that produces a BaseDisposablePresenter through its no-argument constructor,
 * without resolving anything from the scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseDisposablePresenterFactory : Function2<Scope, ParametersHolder, BaseDisposablePresenter> {
    /**
     * A new object comes back from each call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): BaseDisposablePresenter {
        return BaseDisposablePresenter()
    }
}
