/*
 * Pairs two callbacks: the adapter receives check changes per item id, and the view is told
 * whether all checkboxes are checked.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

interface DeletionAdapterDelegate {

    interface Adapter {
        fun updateItem(isChecked: Boolean, itemId: Int)
    }

    interface View {
        fun updateDeletionButton(allCheckboxAreChecked: Boolean)
    }
}
