/*
 * Fixed category and label strings used by the tutorial click events.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

enum class TutorialEvents(val value: String) {
    EVENT_REGISTER_ACTION("cadastro:candidato"),
    EVENT_LOGIN_ACTION("login:candidato"),
    EVENT_SEARCH_ACTION("busca-de-vaga"),
    EVENT_SEARCH_LABEL("user-login:false")
}
