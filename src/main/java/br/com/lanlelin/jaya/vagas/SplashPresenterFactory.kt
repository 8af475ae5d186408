/*
 * Builds a SplashPresenter as a Koin definition function, taking its UserRepository from the scope
 * doing the resolving.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashPresenterFactory : (Scope, ParametersHolder) -> SplashPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): SplashPresenter {
        // Koin throws at this lookup if no UserRepository definition is reachable from this scope.
        return SplashPresenter(scope.get(UserRepository::class))
    }
}
