package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for JobApplicationUseCase, registered by UseCaseModule; the JobDetailsRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class JobApplicationUseCaseProvider() : (Scope, ParametersHolder) -> JobApplicationUseCase {
    /**
     * Uses the same JobDetailsRepository binding as JobDetailsUseCaseProvider; parameters is never
     * read, so injected values are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): JobApplicationUseCase =
        JobApplicationUseCase(scope.get<JobDetailsRepository>())
}
