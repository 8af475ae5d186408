/*
 * Lists the query options, each holding its Portuguese key string in value, for example "pagina"
 * for PAGE.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

    enum class JobRequestQueryFields(
        val value: String
    ) {
        PAGE("pagina"),
        ORDER("ordenacao"),
        INPUT("texto"),
        LOCAL("localizacao"),
        IS_PCD("exclusiva_pcd"),
        IS_PET("programa_estagio_trainee")
    }
