/*
 * Builds a HistoricStatusUseCase for Koin by resolving HistoricStatusRepository from the given
 * scope, which must already define that repository.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricStatusUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal fun historicStatusUseCaseFactory(
    scope: Scope,
    parametersHolder: ParametersHolder
): HistoricStatusUseCase = HistoricStatusUseCase(scope.get<HistoricStatusRepository>())
