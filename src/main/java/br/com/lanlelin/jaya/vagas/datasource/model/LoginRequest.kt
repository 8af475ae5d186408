/*
 * Builds the form fields of a password-grant login by mapping a LoginRequest onto the wire key
 * names.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

data class LoginRequest(
    val grantType: String = LoginGrantType,
    val username: String,
    val password: String,
    val languageId: Int? = null
)

fun loginRequestMap(loginRequest: LoginRequest) =
    hashMapOf<String, Any>(
        "grant_type" to loginRequest.grantType,
        "username" to loginRequest.username,
        "password" to loginRequest.password
    ).apply { loginRequest.languageId?.let { put("language_id", it) } }

const val LoginGrantType = "password"
