/*
 * Callback through which a level row reports a selector tap and its new state.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

interface FilterLevelsAdapterDelegate {

    fun updateItem(isSelect: Boolean, item: FilterType)

}
