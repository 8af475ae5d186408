/*
 * Displays a checkable list of locals in a RecyclerView, with the full list in allLocals and the
 * visible rows in currentLocals. Both lists hold the same FilterType objects, so a checked flag
 * set through one shows in the other. When a row is clicked, its selector flips and the holder
 * reports the new state through the delegate to updateItem, which stores it and asks for a payload
 * rebind.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

class FilterLocalsAdapter(
    private val context: Context,
    val allLocals: ArrayList<FilterType>
) : RecyclerView.Adapter<FilterLocalsAdapter.LocalsHolder>(),
    FilterLocalsAdapterDelegate {

    /**
     * getItemCount and onBindViewHolder read rows from this list, but the payload bind and
     * updateItem use the same positions as indices into allLocals.
     */
    private var currentLocals: MutableList<FilterType> = arrayListOf()

    companion object {
        // Marks a rebind that only refreshes the selector state.
        private const val selectorItemPayload: String = "selectorItemPayload"
    }

    class LocalsHolder(val binding: ItemFilterListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set to the owning adapter in onCreateViewHolder; while null, a click changes only the
         * view.
         */
        var delegate: FilterLocalsAdapterDelegate? = null

        fun bindView(local: FilterType) = with(binding) {
            val holder = this@LocalsHolder

            val filterListItemTitle = filterListItemTitle
            val filterListItemSelector = filterListItemSelector

            filterListItemTitle.text = local.value
            filterListItemSelector.isSelected = local.isChecked

            filterListItemSelector.setOnClickListener {
                it.isSelected = !it.isSelected
                holder.delegate?.updateItem(it.isSelected, local)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalsHolder {
        val binding = ItemFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = LocalsHolder(binding)
        holder.delegate = this
        return holder
    }

    override fun getItemCount(): Int {
        return currentLocals.size
    }

    override fun onBindViewHolder(holder: LocalsHolder, position: Int) {
        holder.bindView(currentLocals[position])
    }

    override fun onBindViewHolder(
        holder: LocalsHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked, and the selector state is read from allLocals at
            // the same position.
            if (payloads[0] == selectorItemPayload) {
                bindSelectorItem(holder, allLocals[position].isChecked)
            }
        }

        // The base implementation calls the two-argument onBindViewHolder, so a full bind from
        // currentLocals follows the selector update.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindSelectorItem(
        holder: FilterLocalsAdapter.LocalsHolder,
        itemIsSelected: Boolean
    ) = with(holder) {
        binding.filterListItemSelector.isSelected = itemIsSelected
    }

    override fun updateItem(isSelect: Boolean, item: FilterType) {
        // The item must be in allLocals, matched by equals; a miss gives -1 and the next line
        // throws.
        val index = allLocals.indexOf(item)
        allLocals[index].isChecked = isSelect
        notifyItemChanged(index, selectorItemPayload)
    }

    // Shows at most the first three locals
    fun showShortList() {
        if (allLocals.size > 3) {
            currentLocals.clear()
            currentLocals.addAll(allLocals.subList(0, 3))
            notifyDataSetChanged()
        } else {
            currentLocals.clear()
            currentLocals.addAll(allLocals)
            notifyDataSetChanged()
        }
    }

    /**
     * The parameter shadows the property, so whatever list is passed is shown.
     */
    fun showLongList(allLocals: List<FilterType>) {
        currentLocals.clear()
        currentLocals.addAll(allLocals)
        notifyDataSetChanged()
    }

    fun selectedItems(): List<FilterType> {
        return allLocals.filter { item -> item.isChecked }
    }

    fun fillSelectedItems(locals: List<FilterType>) {
        // Matches by id and only ever sets items checked, never clears them.
        locals.forEach { receivedLocal ->
            allLocals.filter { actualLocal ->
                actualLocal.id == receivedLocal.id
            }.forEach { it.isChecked = true }
        }

        if (allLocals.size > 1) {
            // A descending sort on a Boolean puts true first and keeps the order within each
            // group, so unchecked x followed by checked y becomes y, x.
            allLocals.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

    fun fillTempSelectedItems(locals: List<FilterType>?) {
        // Copies each received flag onto items with the same id, so this can also uncheck; a null
        // list changes nothing but still sorts and resets the rows.
        locals?.forEach { receivedLocal ->
            allLocals.filter { actualLocal ->
                actualLocal.id == receivedLocal.id && actualLocal.isChecked != receivedLocal.isChecked
            }.forEach { it.isChecked = receivedLocal.isChecked }
        }

        if (allLocals.size > 1) {
            allLocals.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

}
