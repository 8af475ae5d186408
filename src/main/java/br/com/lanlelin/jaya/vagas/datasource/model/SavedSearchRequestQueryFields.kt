package br.com.lanlelin.jaya.vagas.datasource.model

/**
 * Query field names of a saved search request:
 * [INPUT] -> text
 * [LOCAL] -> place
 * [AREAS] -> areas
 * [LEVELS] -> levels
 * [IS_PCD] -> isPCD
 * [IS_PET] -> isPET
 * [LOCALS] -> modelo_local_trabalho
 * [BENEFITS] -> benefícios
 * [HIRING_TYPES] -> modelo_contratual
 */
enum class SavedSearchRequestQueryFields(val value: String) {
    INPUT("texto"),
    LOCAL("localizacao"),
    BENEFITS("beneficios"),
    AREAS("areas"),
    LEVELS("niveis"),
    LOCALS("modelo_local_trabalho"),
    HIRING_TYPES("modelo_contratual"),
    IS_PCD("exclusiva_pcd"),
    IS_PET("programa_estagio_trainee");
}
