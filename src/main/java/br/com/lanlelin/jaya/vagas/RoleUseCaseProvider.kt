package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for RoleUseCase, registered by UseCaseModule; it delegates to
 * roleUseCaseFactory, so the use case gets the RoleRepository bound in the scope.
 */
internal class RoleUseCaseProvider() : (Scope, ParametersHolder) -> RoleUseCase {
    /**
     * Forwards both arguments unchanged, so behaviour and failures come entirely from
     * roleUseCaseFactory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RoleUseCase =
        roleUseCaseFactory(scope, parameters)
}
