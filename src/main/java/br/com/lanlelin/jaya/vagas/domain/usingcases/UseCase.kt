/*
 * Provides the base for use cases that turn a Single of a Retrofit Response into a Single of Any.
 * Successful codes go through a SuccessResponseBody to build the result model, while failure codes
 * become ErrorBody values emitted as successes, so subscribers must type-check the emitted value
 * rather than rely on onError.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody
import br.com.lanlelin.jaya.vagas.domain.responseModels.SuccessResponseBody
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils

import io.reactivex.Single

import java.io.IOException

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Response

open class UseCase<P> : KoinComponent {

    /**
     * Resolved lazily from Koin on first use, which only the 422 branch of the job-application
     * path triggers.
     */
    private val errorUtils : ErrorUtils by inject()

    /**
     * For example, a 204 yields createResponse(null) because body() is null, and a 404 yields
     * ErrorBody(404, message); only an IOException thrown while mapping becomes an error.
     */
    fun transformInResponse(responseApi : Single<Response<P>>, responseModel : SuccessResponseBody<P>): Single<Any> {
        return responseApi.flatMap {

            try {
                when {
                    it.code() in 200..299 -> {
                        Single.just(responseModel.createResponse(it.body()))
                    }
                    else -> {
                        Single.just(ErrorBody(it.code(), it.message()))
                    }
                }

            }catch (e : IOException){
                Single.error(e)
            }
        }
    }

    fun transformJobApplicationInResponse(responseApi : Single<Response<P>>, responseModel : SuccessResponseBody<P>): Single<Any> {
        return responseApi.flatMap {

            try {
                when {
                    it.code() in 200..299 -> {
                        Single.just(responseModel.createResponse(it.body()))
                    }
                    it.code() in 300..421 -> {
                        Single.just(ErrorBody(it.code(), it.message()))
                    }
                    // Only a 422 has its body parsed by errorUtils into a JobApplicationErrorBody,
                    // while the 300..421 branch and the fallback give the same plain ErrorBody.
                    it.code() == 422 -> {
                        val jobApplicationError = errorUtils.parsejobApplicationError(it)

                        Single.just(JobApplicationErrorBody(it.code(), jobApplicationError))
                    }
                    else -> {
                        Single.just(ErrorBody(it.code(), it.message()))
                    }
                }

            }catch (e : IOException){
                Single.error(e)
            }
        }
    }
}
