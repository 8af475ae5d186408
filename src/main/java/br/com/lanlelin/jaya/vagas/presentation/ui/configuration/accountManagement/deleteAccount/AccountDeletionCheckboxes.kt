/*
 * Builds the fixed list of deletion-confirmation options that the request screen hands to its
 * adapter; build() must run before getSelectedItems(), or the list is empty.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import br.com.lanlelin.jaya.vagas.R

class AccountDeletionCheckboxes {
    private val selectedItems = mutableListOf<CheckListItems>()

    /**
     * Returns the live list itself, so checked flags the adapter sets land in these same objects.
     */
    fun getSelectedItems(): List<CheckListItems>{
        return selectedItems
    }

    /**
     * Ids 0 to 3 become the selector view ids in the adapter, so they must stay distinct.
     */
    fun build(){
        selectedItems.add(CheckListItems(0, R.string.deletion_account_solicitation_checkbox_option1_text))
        selectedItems.add(CheckListItems(1, R.string.deletion_account_solicitation_checkbox_option2_text))
        selectedItems.add(CheckListItems(2, R.string.deletion_account_solicitation_checkbox_option3_text))
        selectedItems.add(CheckListItems(3, R.string.deletion_account_solicitation_checkbox_option4_text))
    }
}
