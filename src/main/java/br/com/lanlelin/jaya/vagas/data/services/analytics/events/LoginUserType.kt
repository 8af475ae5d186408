/*
 * Label that tells whether the login field held an e-mail address or a username.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class LoginUserType(val value: String) {
  USER("usuario"),
  EMAIL("email")
}
