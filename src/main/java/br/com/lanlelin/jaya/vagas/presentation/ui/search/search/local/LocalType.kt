/*
 * Maps type strings to entries. Unknown strings fall back to CITY, and only CITY and STATE count
 * as valid.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

enum class LocalType(val value: String) {
    INTERSECTION("categoria"),
    CITY("cidade"),
    STATE("estado"),
    SUGGESTION("homeOffice"),
    INFO("info"),
    ERROR("error");

    companion object {
        fun get(value: String): LocalType = values().find { it.value == value } ?: CITY

        fun isAnValidType(type: LocalType?): Boolean = type == CITY || type == STATE
    }
}
