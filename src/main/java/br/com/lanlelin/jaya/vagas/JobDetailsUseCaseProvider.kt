package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for JobDetailsUseCase, registered by UseCaseModule; the JobDetailsRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class JobDetailsUseCaseProvider() : (Scope, ParametersHolder) -> JobDetailsUseCase {
    /**
     * Every call builds a new JobDetailsUseCase from the scope's JobDetailsRepository; the
     * parameters argument is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JobDetailsUseCase =
        JobDetailsUseCase(scope.get<JobDetailsRepository>())
}
