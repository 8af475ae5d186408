/*
 * Koin definition that builds a LocalViewModel with no constructor arguments.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalViewModelFactory : Function2<Scope, ParametersHolder, LocalViewModel> {
    /**
     * Returns a new view model on every call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): LocalViewModel {
        return LocalViewModel()
    }
}
