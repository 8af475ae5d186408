/*
 * Shows area facets as rows whose selector can be toggled, and tracks which are checked. allAreas
 * holds every area and its isChecked flag, while currentAreas holds the rows on screen: either the
 * first three or a full list passed in. Tapping a selector flips it and reports back through the
 * delegate, which stores the flag in allAreas and asks for a selector-only rebind. Selections from
 * a filter or saved state are copied in by id, then checked areas are sorted to the top and the
 * short list is shown.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

class FilterAreasAdapter(private val context: Context, val allAreas: ArrayList<FilterType>) :
    RecyclerView.Adapter<FilterAreasAdapter.AreasHolder>(), FilterAreasAdapterDelegate {

    companion object {
        /**
         * Payload marking a change limited to the selector state.
         */
        private const val selectorItemPayload = "selectorItemPayload"
    }

    private var currentAreas: MutableList<FilterType> = mutableListOf()

    class AreasHolder(val binding: ItemFilterListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Set to the adapter in onCreateViewHolder so taps reach updateItem.
        var delegate: FilterAreasAdapterDelegate? = null

        fun bindView(area: FilterType) {
            val filterListItemTitle = binding.filterListItemTitle
            val filterListItemSelector = binding.filterListItemSelector

            filterListItemTitle.text = area.value
            filterListItemSelector.isSelected = area.isChecked

            // The selector flips at once and then the new state is recorded through the delegate.
            filterListItemSelector.setOnClickListener {
                filterListItemSelector.isSelected = !filterListItemSelector.isSelected
                this.delegate?.updateItem(filterListItemSelector.isSelected, area)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreasHolder {
        val binding = ItemFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AreasHolder(binding).also { it.delegate = this }
    }

    override fun getItemCount(): Int {
        return currentAreas.size
    }

    override fun onBindViewHolder(holder: AreasHolder, position: Int) {
        holder.bindView(currentAreas[position])
    }

    override fun onBindViewHolder(
        holder: AreasHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Partial rebind: only refresh the selector state
        if (!payloads.isNullOrEmpty()) {
            // Refreshes the selector from the flag in allAreas at the same position.
            if (payloads[0] == selectorItemPayload) {
                bindSelectorItem(holder, allAreas[position].isChecked)
            }
        }

        // The base implementation then runs the full bind, so the row is also rebound from
        // currentAreas.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindSelectorItem(holder: AreasHolder, checked: Boolean) {
        holder.binding.filterListItemSelector.isSelected = checked
    }

    override fun updateItem(isSelect: Boolean, item: FilterType) {
        // Finds the item in allAreas by equality, which requires the item to be present, stores
        // the flag and notifies that position with the selector payload.
        allAreas[allAreas.indexOf(item)].isChecked = isSelect
        notifyItemChanged(allAreas.indexOf(item), selectorItemPayload)
    }

    fun showShortList() {
        // More than 3 areas shows the first 3, otherwise all: 5 areas show 3, 2 areas show 2.
        if (allAreas.size > 3) {
            currentAreas.clear()
            currentAreas.addAll(
                allAreas.subList(0, 3)
            )
            notifyDataSetChanged()
        } else {
            currentAreas.clear()
            currentAreas.addAll(allAreas)
            notifyDataSetChanged()
        }
    }

    /**
     * Shows the given list in full; the parameter shadows the allAreas property.
     */
    fun showLongList(allAreas: List<FilterType>) {
        currentAreas.clear()
        currentAreas.addAll(allAreas)
        notifyDataSetChanged()
    }

    fun selectedItens(): List<FilterType> {
        // Checked areas in their current allAreas order.
        return allAreas.filter { it.isChecked }
    }

    fun fillSelectedItens(areas: List<FilterType>) {
        // Ticks every area whose id appears in areas and never unticks one. Checked areas then
        // move to the top in a stable sort, so [A, B*, C] becomes [B*, A, C].
        for (type in areas) {
            allAreas.filter { it.id == type.id }.forEach { it.isChecked = true }
        }

        // Checked items first
        if (allAreas.size > 1) {
            allAreas.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

    fun fillTempSelectedItens(areas: List<FilterType>?) {
        // Copies each saved isChecked flag onto the area with the same id, so saved unticks are
        // restored too; null input only re-sorts and shows the short list again.
        areas?.let {
            for (type in it) {
                allAreas.filter { filterType ->
                    filterType.id == type.id &&
                            filterType.isChecked != type.isChecked
                }.forEach { it.isChecked = type.isChecked }
            }
        }

        // Checked items first
        if (allAreas.size > 1) {
            allAreas.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

}
