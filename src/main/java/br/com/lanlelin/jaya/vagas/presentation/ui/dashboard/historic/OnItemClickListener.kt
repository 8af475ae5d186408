/*
 * Callback an item list uses to report a tapped history entry's id.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic

interface OnItemClickListener {
    fun openHistoricStatus(historicId: Int)
}
