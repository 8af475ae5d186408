/*
 * Gson shape of a login error body, plus a generic message for invalid credentials.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.google.gson.annotations.SerializedName

data class LoginErrorResponse(
    @field:SerializedName("error")
    var error: String,
    @field:SerializedName("error_description")
    var description: String
)

const val GenericLoginErrorResponse = "E-mail, usuário ou senha inválidos. Tente novamente."
