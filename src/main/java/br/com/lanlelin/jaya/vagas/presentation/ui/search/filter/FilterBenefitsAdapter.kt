/*
 * Shows benefit facets as rows whose selector can be toggled, and tracks which are checked.
 * allBenefits holds every benefit and its isChecked flag, while currentBenefits holds the rows on
 * screen: either the first three or a full list passed in. A selector tap flips the view and
 * reports through the delegate, which stores the flag and asks for a selector-only rebind.
 * Selections from a filter or saved state are copied in by id, then checked benefits are sorted
 * first and the short list is shown.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

class FilterBenefitsAdapter(
    private val context: Context,
    val allBenefits: ArrayList<FilterType>
) :
    RecyclerView.Adapter<FilterBenefitsAdapter.BenefitsHolder>(), FilterBenefitsAdapterDelegate {

    companion object {
        /**
         * Payload marking a change limited to the selector state.
         */
        private const val selectorItemPayload = "selectorItemPayload"
    }

    private var currentBenefits: MutableList<FilterType> = mutableListOf()

    class BenefitsHolder(val binding: ItemFilterListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Set to the adapter in onCreateViewHolder so taps reach updateItem.
        var delegate: FilterBenefitsAdapterDelegate? = null

        fun bindView(benefit: FilterType) {
            val filterListItemTitle = binding.filterListItemTitle
            val filterListItemSelector = binding.filterListItemSelector

            filterListItemTitle.text = benefit.value
            filterListItemSelector.isSelected = benefit.isChecked

            // The selector flips at once and then the new state is recorded through the delegate.
            filterListItemSelector.setOnClickListener {
                filterListItemSelector.isSelected = !filterListItemSelector.isSelected
                this.delegate?.updateItem(filterListItemSelector.isSelected, benefit)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsHolder {
        val binding =
            ItemFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BenefitsHolder(binding).also { it.delegate = this }
    }

    override fun getItemCount(): Int {
        return currentBenefits.size
    }

    override fun onBindViewHolder(holder: BenefitsHolder, position: Int) {
        holder.bindView(currentBenefits[position])
    }

    override fun onBindViewHolder(
        holder: BenefitsHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Partial rebind: only refresh the selector state
        if (!payloads.isNullOrEmpty()) {
            // Refreshes the selector from the flag in allBenefits at the same position.
            if (payloads[0] == selectorItemPayload) {
                bindSelectorItem(holder, allBenefits[position].isChecked)
            }
        }
        // The base implementation then runs the full bind, so the row is also rebound from
        // currentBenefits.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindSelectorItem(holder: BenefitsHolder, checked: Boolean) {
        holder.binding.filterListItemSelector.isSelected = checked
    }

    override fun updateItem(isSelect: Boolean, item: FilterType) {
        // Finds the item in allBenefits by equality, which requires the item to be present, stores
        // the flag and notifies that position with the selector payload.
        allBenefits[allBenefits.indexOf(item)].isChecked = isSelect
        notifyItemChanged(allBenefits.indexOf(item), selectorItemPayload)
    }

    fun showShortList() {
        // More than 3 benefits shows the first 3, otherwise all: 4 benefits show 3, 3 show 3.
        if (allBenefits.size > 3) {
            currentBenefits.clear()
            currentBenefits.addAll(
                allBenefits.subList(0, 3)
            )
            notifyDataSetChanged()
        } else {
            currentBenefits.clear()
            currentBenefits.addAll(allBenefits)
            notifyDataSetChanged()
        }
    }

    /**
     * Shows the given list in full; the parameter shadows the allBenefits property.
     */
    fun showLongList(allBenefits: List<FilterType>) {
        currentBenefits.clear()
        currentBenefits.addAll(allBenefits)
        notifyDataSetChanged()
    }

    fun selectedItens(): List<FilterType> {
        // Checked benefits in their current allBenefits order.
        return allBenefits.filter { it.isChecked }
    }

    fun fillSelectedItens(areas: List<FilterType>) {
        // Ticks every benefit whose id appears in areas and never unticks one. Checked benefits
        // then move to the top in a stable sort, so [A, B, C*] becomes [C*, A, B].
        for (type in areas) {
            allBenefits.filter { it.id == type.id }.forEach { it.isChecked = true }
        }

        // Checked items first
        if (allBenefits.size > 1) {
            allBenefits.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

    fun fillTempSelectedItens(areas: List<FilterType>?) {
        // Copies each saved isChecked flag onto the benefit with the same id, so saved unticks are
        // restored too; null input only re-sorts and shows the short list again.
        areas?.let {
            for (type in it) {
                allBenefits.filter { filterType ->
                    filterType.id == type.id &&
                            filterType.isChecked != type.isChecked
                }.forEach { it.isChecked = type.isChecked }
            }
        }

        // Checked items first
        if (allBenefits.size > 1) {
            allBenefits.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

}
