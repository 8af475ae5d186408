/*
 * Creates a RoleUseCase from the RoleRepository resolved in the given Koin scope; resolution fails
 * if none is defined.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal fun roleUseCaseFactory(
    scope: Scope,
    parametersHolder: ParametersHolder
): RoleUseCase = RoleUseCase(scope.get<RoleRepository>())
