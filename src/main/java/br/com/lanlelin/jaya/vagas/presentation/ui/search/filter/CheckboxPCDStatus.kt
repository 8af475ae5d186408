/*
 * Maps each PCD checkbox choice to the nullable isPCD value kept in the filter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

enum class CheckboxPCDStatus(val status: Boolean?) {
    SHOW_ONLY_PCD(true),
    DO_NOT_SHOW_PCD(false),
    SHOW_ALL(null)
}
