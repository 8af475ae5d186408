/*
 * Koin definition that creates a WebViewPresenter from its no-argument constructor.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewPresenterFactory : Function2<Scope, ParametersHolder, WebViewPresenter> {
    /**
     * Returns a new instance on each call and ignores the scope and parameters.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): WebViewPresenter {
        return WebViewPresenter()
    }
}
