/*
 * Shows a fixed list of curriculum requirement names as RecyclerView rows, one text field per row.
 * The list is built once in init and never changes afterwards. When it is truncated, it keeps the
 * first requirementsLimit entries and adds one extra row whose name is the count of hidden
 * entries.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.curriculum

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemDashboardCardCurriculumBinding
import br.com.lanlelin.jaya.vagas.datasource.model.RequirementItem

class CurriculumItemAdapter : RecyclerView.Adapter<CurriculumItemAdapter.RequirementViewHolder>() {

    companion object {
        /**
         * Number of real requirement rows kept before the "+N" count row is added.
         */
        const val requirementsLimit = 3
    }

    /**
     * Rows the adapter displays, set once in init from the hard-coded list.
     */
    private var items: List<RequirementItem> = mutableListOf()

    init {
        val requirementItemsList = getRequirementList()

        // Lists longer than the limit are cut down and get a "+N" item for the rest
        items =
                if (requirementItemsList.size in 0 until requirementsLimit) {
                    requirementItemsList
                } else {
                    // With the four requirements from getRequirementList, this yields "links",
                    // "objetivo profissional", "redes sociais" and "+1".
                    addRequirementsPlusItems(requirementItemsList)
                }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RequirementViewHolder, position: Int) {
        holder.bindView(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequirementViewHolder {
        val binding =
                ItemDashboardCardCurriculumBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        return RequirementViewHolder(binding)
    }

    class RequirementViewHolder(val binding: ItemDashboardCardCurriculumBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bindView(item: RequirementItem) {
            binding.requirementName.text = item.name
        }
    }

    /**
     * Hard-coded source data; the adapter takes no input, so every instance shows the same rows.
     */
    private fun getRequirementList(): List<RequirementItem> {
        return listOf(
                RequirementItem("links"),
                RequirementItem("objetivo profissional"),
                RequirementItem("redes sociais"),
                RequirementItem("foto")
        )
    }

    private fun addRequirementsPlusItems(
            requirements: List<RequirementItem>,
    ): List<RequirementItem> {
        // subList is only a view of the source list, so it is copied into a new mutable list
        // before the count row is appended, leaving the source untouched.
        val requirementsListAux = requirements.subList(0, requirementsLimit).toMutableList()
        requirementsListAux.addAll(
                listOf(RequirementItem(name = "+${requirements.size - requirementsLimit}"))
        )
        return requirementsListAux
    }
}
