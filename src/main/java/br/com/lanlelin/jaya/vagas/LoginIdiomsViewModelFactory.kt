/*
 * Koin definition that creates a LoginIdiomsViewModel from its no-argument constructor.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginIdiomsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginIdiomsViewModelFactory :
        Function2<Scope, ParametersHolder, LoginIdiomsViewModel> {
    /**
     * LoginPresenterFactory asks the scope for this type, so a definition for it has to be
     * registered before login presenters can be built.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): LoginIdiomsViewModel {
        return LoginIdiomsViewModel()
    }
}
