/*
 * Uploads a user photo by wrapping a local file in a multipart form part and handing it to the
 * network API. The caller gets back the API's reactive single response unchanged; this class only
 * builds the request body.
 */
package br.com.lanlelin.jaya.vagas.datasource.remote

import android.util.Base64

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw
import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class DashboardDataSourceImpl(private val networkApi: NetworkApi) :
    DashboardRepository {

    companion object {
        /**
         * The multipart form field name that the upload part is sent under.
         */
        const val PARAM_PHOTO = "foto"
    }

    override fun uploadUserPhoto(
        token: String,
        file: File,
        mediaType: String
    ): Single<Response<UpdatePhotoRaw>> {
        return networkApi.uploadUserPhoto(token, createMultipartBody(file, mediaType))
    }

    /**
     * The part's filename is the file name's bytes Base64-encoded. Its content type comes from
     * parsing the caller's media type string, and its body is the file itself.
     */
    private fun createMultipartBody(
        file: File,
        mediaType: String
    ): MultipartBody.Part = MultipartBody.Part.createFormData(
        PARAM_PHOTO,
        Base64.encodeToString(
            file.name.toByteArray(),
            Base64.DEFAULT
        ),
        RequestBody.create(MediaType.parse(mediaType), file)
    )

}
