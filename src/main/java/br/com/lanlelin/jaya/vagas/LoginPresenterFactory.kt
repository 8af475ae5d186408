/*
 * Koin definition that assembles a LoginPresenter from two dependencies resolved from the scope:
 * the UserRepository and a LoginIdiomsViewModel.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginIdiomsViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginPresenterFactory : Function2<Scope, ParametersHolder, LoginPresenter> {
    override fun invoke(scope: Scope, it: ParametersHolder): LoginPresenter {
        // Arguments are resolved in constructor order, repository first. If either type has no
        // definition, Koin throws and no presenter is created.
        return LoginPresenter(
            scope.get<UserRepository>(),
            scope.get<LoginIdiomsViewModel>(),
        )
    }
}
