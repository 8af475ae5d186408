/*
 * Koin definition that builds a RegisterPresenter, handing it the scope's UserRepository and
 * ErrorUtils.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterPresenterFactory :
        Function2<Scope, ParametersHolder, RegisterPresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): RegisterPresenter {
        // Both dependencies come from the same scope, so their definitions must be available
        // there. A missing one stops creation with a Koin resolution error.
        return RegisterPresenter(
            scope.get<UserRepository>(),
            scope.get<ErrorUtils>()
        )
    }
}
