/*
 * Lists the steps of a job application's status. Each step has a text key, a Portuguese title and
 * description, and drawable ids for an "on" icon and an "off" icon.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.R

/**
 * nameId is a plain text key such as "vaga_publicada", not a resource id. Only the two icon fields
 * hold R.drawable ids.
 */
enum class EventStatusType(val nameId: String,
                           val statusName: String,
                           val statusDescription: String,
                           val statusIconOnId: Int,
                           val statusIconOffId: Int) {

    /**
     * The fallback entry has empty strings and 0 for both icons. Because 0 is never a valid
     * Android resource id, code that displays this entry gets no text and no real drawable.
     */
    NOT_FOUND("", "", "", 0, 0),

    PUBLISHED("vaga_publicada",
        "Anúncio publicado",
        "A empresa está aceitando candidaturas para esta vaga.",
        R.drawable.ic_status_published_on,
        R.drawable.ic_status_published_off),

    CONFIRMED("curriculo_recebido",
        "Candidatura confirmada",
        "Seu currículo foi encaminhado para a empresa.",
        R.drawable.ic_status_confirmed_on,
        R.drawable.ic_status_confirmed_off),

    VISUALIZED("curriculo_visualizado",
        "Currículo visualizado",
        "A empresa abriu o seu currículo. O contato dependerá da análise do recrutador.",
        R.drawable.ic_status_viewed_on,
        R.drawable.ic_status_viewed_off),

    CLOSED("vaga_encerrada",
        "Vaga fechada",
        "A empresa informou que não está mais selecionando para esta vaga.",
        R.drawable.ic_status_closed_on,
        R.drawable.ic_status_closed_off),

    FINISHED("vaga_expirada",
        "Anúncio encerrado",
        "A empresa não aceita mais candidaturas para esta vaga.",
        R.drawable.ic_status_finished_on,
        R.drawable.ic_status_finished_off)
}
