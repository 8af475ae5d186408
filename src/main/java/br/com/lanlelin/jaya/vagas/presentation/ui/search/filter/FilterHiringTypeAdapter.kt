/*
 * Shows hiring-type filter options as selectable rows, keeping every option in allHiringTypes and
 * the rows on screen in currentHiringTypes. The owner seeds selections with fillSelectedItems or
 * fillTempSelectedItems, which mark entries by id, move checked ones to the front and then show at
 * most three rows; showLongList swaps in a full list. A tap on a row's selector flips it and
 * reports through the delegate to updateItem, which stores the flag in allHiringTypes and asks for
 * a payload rebind. selectedItems reads the result from the full list.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

class FilterHiringTypeAdapter(
    private val context: Context,
    val allHiringTypes: ArrayList<FilterType>
) : RecyclerView.Adapter<FilterHiringTypeAdapter.HiringTypeHolder>(), FilterHiringTypeAdapterDelegate {

    companion object {
        /**
         * Marker passed to notifyItemChanged so the payload bind knows only the selector state
         * changed.
         */
        private const val selectorItemPayload = "selectorItemPayload"
    }

    private var currentHiringTypes: MutableList<FilterType> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HiringTypeHolder =
        HiringTypeHolder(
            ItemFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).apply { delegate = this@FilterHiringTypeAdapter }

    override fun getItemCount(): Int = currentHiringTypes.size

    override fun onBindViewHolder(holder: HiringTypeHolder, position: Int) =
        holder.bindView(currentHiringTypes[position])

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: HiringTypeHolder,
        adapterPosition: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked, and the flag is read from allHiringTypes at the
            // adapter position, which matches currentHiringTypes while the shown rows are the
            // leading entries of allHiringTypes.
            if (payloads[0] == selectorItemPayload) {
                bindSelectorItem(
                    holder = holder,
                    isSelect = allHiringTypes[adapterPosition].isChecked
                )
            }
        }

        // The base implementation calls the two-argument onBindViewHolder, so the row is fully
        // rebound after the selector update as well.
        super.onBindViewHolder(holder, adapterPosition, payloads)
    }

    private fun bindSelectorItem(
        holder: HiringTypeHolder,
        isSelect: Boolean
    ) {
        val itemSelect = holder.binding.filterListItemSelector
        itemSelect.isSelected = isSelect
    }

    override fun updateItem(isSelect: Boolean, item: FilterType) {
        // save selected item at allHiringTypes
        val indexOf = allHiringTypes.indexOf(item)
        allHiringTypes[indexOf].isChecked = isSelect
        notifyItemChanged(indexOf, selectorItemPayload)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showShortList() {
        // For example, five types show entries 0 to 2, while two types are both shown.
        if (allHiringTypes.size > 3) {
            currentHiringTypes.clear()
            currentHiringTypes.addAll(allHiringTypes.subList(0, 3))
            notifyDataSetChanged()
        } else {
            currentHiringTypes.clear()
            currentHiringTypes.addAll(allHiringTypes)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showLongList(allHiringTypes: List<FilterType>) {
        currentHiringTypes.clear()
        currentHiringTypes.addAll(allHiringTypes)
        notifyDataSetChanged()
    }

    fun selectedItems() = allHiringTypes.filter { it.isChecked }

    @SuppressLint("NotifyDataSetChanged")
    fun fillSelectedItems(hiringTypes: List<FilterType>) {
        // This only sets matching ids to checked, so entries that are already checked stay checked
        // even when they are absent from hiringTypes.
        hiringTypes.forEach { selectedItemFromActivity ->
            allHiringTypes.filter { it.id == selectedItemFromActivity.id }
                .forEach { it.isChecked = true }
        }

        if (allHiringTypes.size > 1) {
            // Checked entries move ahead of unchecked ones and keep their relative order, so [A,
            // B, C, D] with C checked becomes [C, A, B, D] and the short list shows C, A, B.
            allHiringTypes.sortByDescending { it.isChecked }
        }

        showShortList() // change allHiringTypes -> currentHiringTypes
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun fillTempSelectedItems(hiringTypes: List<FilterType>?) {
        // Null input skips this step; unlike fillSelectedItems, this copies each incoming flag, so
        // it can uncheck entries too.
        hiringTypes?.forEach { selectedItemFromActivity ->
            allHiringTypes.filter { it.id == selectedItemFromActivity.id && it.isChecked != selectedItemFromActivity.isChecked }
                .forEach { it.isChecked = selectedItemFromActivity.isChecked }
        }

        if (allHiringTypes.size > 1) {
            allHiringTypes.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

    class HiringTypeHolder(val binding: ItemFilterListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var delegate: FilterHiringTypeAdapterDelegate? = null

        fun bindView(hiringType: FilterType) {
            val itemTitle = binding.filterListItemTitle
            val itemSelect = binding.filterListItemSelector

            itemTitle.text = hiringType.value
            itemSelect.isSelected = hiringType.isChecked

            // The listener is replaced on each bind, so a click refers to the item last bound
            // here; the view flips first, then the delegate stores that state.
            itemSelect.setOnClickListener {
                itemSelect.isSelected = !itemSelect.isSelected
                delegate?.updateItem(itemSelect.isSelected, hiringType)
            }
        }
    }

}
