/*
 * Callback a row uses to report its new checked state to the adapter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

interface FilterLocalsAdapterDelegate {
    fun updateItem(isSelect: Boolean, item: FilterType)
}
