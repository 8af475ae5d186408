/*
 * Holds one location entry; searchValue always returns key.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

data class LocalViewData(
    val key: String,
    val value: String,
    val type: LocalType?
) {
    val searchValue: String
        get() = key
}
