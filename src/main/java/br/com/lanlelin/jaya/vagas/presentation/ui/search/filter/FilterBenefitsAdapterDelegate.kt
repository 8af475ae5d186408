package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

/**
 * Callback a row holder uses to report a selector's new state for a benefit.
 */
interface FilterBenefitsAdapterDelegate {
    fun updateItem(isSelect: Boolean, item: FilterType)
}
