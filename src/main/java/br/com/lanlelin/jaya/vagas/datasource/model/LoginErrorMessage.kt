/*
 * Maps the error keys from a failed login to the Portuguese message shown to the user. One entry
 * can answer several keys, as DUPLICATED_EMAIL does for its variants with and without a language.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

enum class LoginErrorMessage(private val errorKey: List<String>, private val message: String) {
    DUPLICATED_EMAIL(
        listOf("LoginEmailDuplicadoSemIdioma", "LoginEmailDuplicadoComIdioma"),
        "Este e-mail pertence a mais de um perfil. Tente entrar com seu usuário."
    ),
    INCOMPLETE_PROFILE(
        listOf("PerfilIncompleto"),
        "Este perfil não está completo. Para finalizar o seu cadastro acesse o VAGAS.com."
    ),
    UNAVAILABLE_SERVICE(
        listOf("ServiceUnavailable"),
        "Ocorreu um erro ao tentar entrar, por favor tente novamente mais tarde."
    ),
    EXPIRED_PASSWORD(
        listOf("SenhaExpirada"),
        "Senha expirada. Por favor, utilize 'Recuperar acesso' para redefinir sua senha."
    );

    /**
     * Each key in these entries belongs to only one entry, so a lookup by key matches at most one.
     */
    fun getErrorKey(): List<String> = errorKey

    fun getMessage(): String = message
}
