/*
 * Lists the deletion options as checkbox rows in a RecyclerView and keeps their checked flags in
 * the supplied CheckListItems. Each row's selector toggles its own selected state on click and
 * reports it through updateItem. updateItem writes the flag to the item with that id and tells the
 * screen whether all items are now checked. Tapping anywhere on a row's layout forwards the click
 * to its selector.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.databinding.ItemCheckboxAccountDeletionBinding
import br.com.lanlelin.jaya.vagas.presentation.utils.transformTextIntoHtml

class AccountDeletionSolicitationItemAdapter(
    private val context: Context,
    private val view: DeletionAdapterDelegate.View,
    private var selectedItems: List<CheckListItems>
) : RecyclerView.Adapter<AccountDeletionSolicitationItemAdapter.DeletionItemHolder>(), DeletionAdapterDelegate.Adapter {
    private var _binding : ItemCheckboxAccountDeletionBinding? = null
    private val binding get() = _binding!!

    /**
     * True for an empty list, since all() over no items is true.
     */
    private fun allItemsWasSelected(): Boolean{
        return selectedItems.all { it.checked }
    }

    /**
     * Only the latest inflated binding is kept in _binding; holders bind through their own
     * constructor argument, not through it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeletionItemHolder {
        _binding = ItemCheckboxAccountDeletionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeletionItemHolder(binding, this, context)
    }

    override fun onBindViewHolder(holder: DeletionItemHolder, position: Int) {
        holder.bindView(selectedItems[position])
    }

    override fun getItemCount(): Int {
        return selectedItems.size
    }

    /**
     * An id with no matching item changes nothing, but the button state is still recomputed.
     */
    override fun updateItem(isChecked: Boolean, itemId: Int){
        selectedItems.firstOrNull{ it.id == itemId }?.checked = isChecked
        view.updateDeletionButton(allItemsWasSelected())
    }

    inner class DeletionItemHolder(
        private val binding: ItemCheckboxAccountDeletionBinding,
        val delegate: DeletionAdapterDelegate.Adapter?,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        // Offset between the selector id and its layout id, so the layout can find its selector
        private val increaseLayoutIdValue = 10

        fun bindView(item: CheckListItems) {
            binding.itemSelectorLabel.text = context.getString(item.value).transformTextIntoHtml()
            binding.itemSelector.id = item.id
            // Example: item id 2 gives selector id 2 and layout id 12; a click on the layout
            // subtracts 10 and looks up id 2 among its own views.
            binding.checkboxLayout.id = item.id + increaseLayoutIdValue
            binding.itemSelector.setOnClickListener { view ->
                view.isSelected = !view.isSelected
                delegate?.updateItem(view.isSelected, view.id)
            }
            binding.checkboxLayout.setOnClickListener { view ->
                val itemChecked = view.findViewById<View>(view.id - increaseLayoutIdValue) as ImageView
                itemChecked.callOnClick()
            }
            // Applies the stored flag to a reused row; setting isSelected does not fire the click
            // listener, so no updateItem call follows.
            binding.itemSelector.isSelected = item.checked
        }
    }
}
