/*
 * Creates a MatchCardUseCase from the MatchCardRepository that the given Koin scope resolves, so
 * that repository must be registered there.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.MatchCardRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal fun matchCardUseCaseFactory(
    scope: Scope,
    parametersHolder: ParametersHolder
): MatchCardUseCase = MatchCardUseCase(scope.get<MatchCardRepository>())
