/*
 * Turns the error body of a failed Retrofit response into a typed error model by parsing it as
 * JSON with the injected Moshi instance; with no body, a default-constructed model is returned.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterError

import com.squareup.moshi.Moshi

import java.io.IOException

import retrofit2.Response

class ErrorUtils(private val moshi: Moshi) {
    @Throws(IOException::class)
    fun parsejobApplicationError(response: Response<*>): JobApplicationError =
        response.errorBody()
            ?.let { moshi.adapter(JobApplicationError::class.java).fromJson(it.source()) }
            ?: JobApplicationError()

    /**
     * The elvis fallback also covers fromJson returning null, such as for a body that is JSON
     * null.
     */
    fun parseRegisterError(response: Response<*>): RegisterError =
        response.errorBody()
            ?.let { moshi.adapter(RegisterError::class.java).fromJson(it.source()) }
            ?: RegisterError()
}
