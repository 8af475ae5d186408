/*
 * Integer view-type codes matched against each item's type field.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

class HistoricListConstants {

    companion object{
        val SECTION_TYPE = 0
        val ROW_TYPE = 1
        val FOOTER_TYPE = 2
    }
}
