/*
 * Numbers the four row layouts that the autocomplete adapter can inflate and bind.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

enum class AutoCompleteType (val index: Int) {
    AUTOSUGGESTION(0),
    LOCAL_ITEM(1),
    LOCAL_TYPE(2),
    INFO(3)
}
