/*
 * Declares login, sign-up and current-user fetch, each returning a deferred server response.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.model.LoginRequest
import br.com.lanlelin.jaya.vagas.datasource.model.RegisterRequest
import br.com.lanlelin.jaya.vagas.datasource.model.Session
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import io.reactivex.Single
import retrofit2.Response

interface UserRepository {

    /**
     * Returns a Session response from the supplied login credentials.
     */
    fun askForLogin(loginRequest: LoginRequest): Single<Response<Session>>

    /**
     * A Void response, so success is read from the status code alone.
     */
    fun askForSignUp(body: RegisterRequest): Single<Response<Void>>

    /**
     * Unlike the other repositories' calls, it takes no token argument.
     */
    fun askForUser(): Single<Response<UserData>>
}
