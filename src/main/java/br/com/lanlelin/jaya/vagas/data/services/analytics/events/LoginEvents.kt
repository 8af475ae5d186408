/*
 * Category and action strings for login events; EVENT_LOGIN_ACTION is the category for the login
 * button, forgot-password, language, success and error events.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class LoginEvents(val value: String) {
  EVENT_HELP_ACTION("ajuda"),
  EVENT_PROFILE_BUTTON_ACTION("cadastro:candidato"),
  EVENT_LOGIN_ACTION("login:candidato"),
  EVENT_IDIOM_ACTION("selecionou-idioma"),
  EVENT_SUCCESS_LOGIN("sucesso:login"),
  EVENT_ERROR_LOGIN_ACTION("erro:login")
}
