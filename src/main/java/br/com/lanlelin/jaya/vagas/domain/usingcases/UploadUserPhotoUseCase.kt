/*
 * Uploads the user's photo through the dashboard repository and converts the HTTP result into an
 * UploadUserPhotoResponse or an ErrorBody through the shared UseCase conversion.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetUserPhotoRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.UploadUserPhotoResponse

import io.reactivex.Single

class UploadUserPhotoUseCase(private val dashboardRepository: DashboardRepository) : UseCase<UpdatePhotoRaw>() {

    /**
     * Token, file path and media type are read from the request and passed in that order; nothing
     * here subscribes, so the caller decides when the request runs.
     */
    fun sendPhoto(getUserPhotoRequest: GetUserPhotoRequest): Single<Any> {
        return transformInResponse(
            dashboardRepository.uploadUserPhoto(
                getUserPhotoRequest.token,
                getUserPhotoRequest.filePath,
                getUserPhotoRequest.mediaType
            ),
            UploadUserPhotoResponse()
        )
    }
}
