/*
 * Declares the contract for uploading a user photo file with its media type, returning the server
 * response lazily.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import io.reactivex.Single
import java.io.File
import retrofit2.Response

interface DashboardRepository {

    fun uploadUserPhoto(
        token: String,
        file: File,
        mediaType: String
    ): Single<Response<UpdatePhotoRaw>>
}
