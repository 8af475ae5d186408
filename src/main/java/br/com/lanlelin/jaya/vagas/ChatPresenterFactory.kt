/*
 * Koin definition for ChatPresenter, which is built with no constructor arguments.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.chat.ChatPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatPresenterFactory : Function2<Scope, ParametersHolder, ChatPresenter> {
    /**
     * Creates a new presenter on each call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ChatPresenter {
        return ChatPresenter()
    }
}
