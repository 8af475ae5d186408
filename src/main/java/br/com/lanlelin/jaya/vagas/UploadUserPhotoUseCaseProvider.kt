package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.UploadUserPhotoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for UploadUserPhotoUseCase, registered by UseCaseModule; the DashboardRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class UploadUserPhotoUseCaseProvider() : (Scope, ParametersHolder) -> UploadUserPhotoUseCase {
    /**
     * The photo upload use case is built on DashboardRepository, not a repository of its own;
     * parameters is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UploadUserPhotoUseCase =
        UploadUserPhotoUseCase(scope.get<DashboardRepository>())
}
