/*
 * Koin definition that builds a TutorialPresenter with no dependencies from the scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TutorialPresenterFactory : Function2<Scope, ParametersHolder, TutorialPresenter> {
    /**
     * A fresh presenter results from every invocation.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): TutorialPresenter {
        return TutorialPresenter()
    }
}
