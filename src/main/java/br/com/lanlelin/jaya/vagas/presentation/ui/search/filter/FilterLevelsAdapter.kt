/*
 * Shows level filter options as selectable rows, with every option in allLevels and the displayed
 * rows in currentLevels. fillSelectedItens or fillTempSelectedItems update the checked flags by
 * id, sort checked levels first and show at most three rows; showLongList replaces the rows with a
 * given list. Tapping a selector toggles it, and LevelsHolder passes the new state to updateItem,
 * which writes it into allLevels and sends a payload-only change. selectedItens returns the
 * checked levels from the whole list.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemFilterListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

class FilterLevelsAdapter(
    private val context: Context,
    val allLevels: ArrayList<FilterType>
) : RecyclerView.Adapter<FilterLevelsAdapter.LevelsHolder>(), FilterLevelsAdapterDelegate {

    companion object {
        /**
         * Payload tag that marks a change limited to the selector.
         */
        private const val selectorItemPayload = "selectorItemPayload"
    }

    private var currentLevels: MutableList<FilterType> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelsHolder =
        LevelsHolder(
            ItemFilterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).apply { delegate = this@FilterLevelsAdapter }

    override fun getItemCount(): Int = currentLevels.size

    override fun onBindViewHolder(holder: LevelsHolder, position: Int) =
        holder.bindView(currentLevels[position])

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: LevelsHolder,
        adapterPosition: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // The state comes from allLevels at the adapter position, which agrees with
            // currentLevels because the shown rows are a prefix of allLevels.
            if (payloads[0] == selectorItemPayload) {
                bindSelectorItem(
                    holder = holder,
                    isSelect = allLevels[adapterPosition].isChecked
                )
            }
        }

        // The base class forwards to the two-argument onBindViewHolder, so bindView also runs for
        // this row.
        super.onBindViewHolder(holder, adapterPosition, payloads)
    }

    private fun bindSelectorItem(
        holder: LevelsHolder,
        isSelect: Boolean
    ) {
        val itemSelect = holder.binding.filterListItemSelector
        itemSelect.isSelected = isSelect
    }

    override fun updateItem(isSelect: Boolean, item: FilterType) {
        // save selected item at allLevels
        val indexOf = allLevels.indexOf(item)
        allLevels[indexOf].isChecked = isSelect
        notifyItemChanged(indexOf, selectorItemPayload)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showShortList() {
        // With four or more levels only the first three appear; with three or fewer, all appear.
        if (allLevels.size > 3) {
            currentLevels.clear()
            currentLevels.addAll(allLevels.subList(0, 3))
            notifyDataSetChanged()
        } else {
            currentLevels.clear()
            currentLevels.addAll(allLevels)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showLongList(allLevels: List<FilterType>) {
        currentLevels.clear()
        currentLevels.addAll(allLevels)
        notifyDataSetChanged()
    }

    fun selectedItens() = allLevels.filter { it.isChecked }

    @SuppressLint("NotifyDataSetChanged")
    fun fillSelectedItens(levels: List<FilterType>) {
        // Matched levels are only ever checked here, never unchecked.
        levels.forEach { selectedItemFromActivity ->
            allLevels.filter { it.id == selectedItemFromActivity.id }
                .forEach { it.isChecked = true }
        }

        if (allLevels.size > 1) {
            // The sort is stable, so [X, Y, Z] with Z checked becomes [Z, X, Y].
            allLevels.sortByDescending { it.isChecked }
        }

        showShortList() // change allLevels -> currentLevels
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun fillTempSelectedItems(levels: List<FilterType>?) {
        // The flag is copied from each incoming level only where the ids match and the flags
        // differ, so a level can be unchecked here.
        if (levels != null) {
            levels.forEach { selectedItemFromActivity ->
                allLevels.filter { it.id == selectedItemFromActivity.id && it.isChecked != selectedItemFromActivity.isChecked }
                    .forEach { it.isChecked = selectedItemFromActivity.isChecked }
            }
        }

        if (allLevels.size > 1) {
            allLevels.sortByDescending { it.isChecked }
        }

        showShortList()
        notifyDataSetChanged()
    }

    class LevelsHolder(val binding: ItemFilterListBinding) : RecyclerView.ViewHolder(binding.root) {

        var delegate: FilterLevelsAdapterDelegate? = null

        fun bindView(level: FilterType) {
            val itemTitle = binding.filterListItemTitle
            val itemSelect = binding.filterListItemSelector

            itemTitle.text = level.value
            itemSelect.isSelected = level.isChecked

            // The view state flips before the delegate call, so updateItem receives the state now
            // on screen.
            itemSelect.setOnClickListener {
                itemSelect.isSelected = !itemSelect.isSelected
                delegate?.updateItem(itemSelect.isSelected, level)
            }
        }
    }

}
