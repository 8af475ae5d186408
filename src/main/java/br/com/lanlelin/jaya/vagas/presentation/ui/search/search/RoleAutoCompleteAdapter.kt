/*
 * Lists the roles whose cleaned value contains the typed text, as RecyclerView rows that report a
 * tapped role to the search view. RoleFilter narrows step by step: it keeps its previous result
 * and input, filters that result when the new text contains the old, and starts over from the full
 * roles set otherwise. publishResults stores the chosen set in filterRolesResultsFinal, which
 * drives item count and binding, so the list is empty until a filter has run.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteBinding
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

class RoleAutoCompleteAdapter(
    private val roles: Set<Role>,
    private val context: Context,
    private val superView: ISearchAutoComplete.View
) :
    RecyclerView.Adapter<RoleAutoCompleteAdapter.RoleCompleteHolder>(), Filterable {

    private var roleFilter: RoleFilter? = null
    /**
     * Indexed by position through elementAt, so row order is the set's iteration order.
     */
    var filterRolesResultsFinal: Set<Role> = emptySet()

    override fun getFilter(): Filter {

        // One filter per adapter, so previousInputText survives between calls.
        if (roleFilter == null) {
            roleFilter = RoleFilter(this)
        }
        return roleFilter as RoleFilter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleCompleteHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemAutocompleteBinding.inflate(layoutInflater, parent, false)
        return RoleCompleteHolder(binding, superView)
    }

    class RoleCompleteHolder(
        val binding: ItemAutocompleteBinding,
        private val superView: ISearchAutoComplete.View
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(role: Role) {
            binding.titleAutoComplete.text = role.value
            itemView.setOnClickListener {
                superView.onItemClickRole(role)
            }
        }

    }

    override fun getItemCount() = filterRolesResultsFinal.size

    override fun onBindViewHolder(holder: RoleCompleteHolder, position: Int) {
        // elementAt walks the set up to position on every bind.
        holder.bindView(filterRolesResultsFinal.elementAt(position))
    }

    class RoleFilter(private val adapter: RoleAutoCompleteAdapter) : Filter() {
        /**
         * Starts empty, so the first non-empty input contains it and filters from all roles.
         */
        private var previousInputText: CharSequence = ""
        private var filterRolesResults: Set<Role>

        init {
            filterRolesResults = adapter.roles
        }

        override fun performFiltering(inputText: CharSequence?): FilterResults {

            if (inputText != null) {
                // Typing eng after en filters the previous results. Typing enf after eng does not
                // contain eng, so it restarts from all roles. Accents are removed from the input
                // and matching ignores case.
                filterRolesResults = if (inputText.isNotEmpty()) {
                    // an input that does not contain the previous one can widen the results, so restart from all roles
                    if (!inputText.toString().removeAccents()
                            .contains(previousInputText.toString().removeAccents(), true)
                    ) {
                        filterRolesResults = adapter.roles
                    }
                    filterRolesResults.filter { role ->
                        role.valueClean.contains(inputText.toString().removeAccents(), true)
                    }.toSet()
                } else {
                    // Empty input restores every role.
                    adapter.roles
                }
            }
            // Stored after filtering, so the next call compares against this input.
            previousInputText = inputText!!
            return FilterResults().apply {
                count = filterRolesResults.size
                values = filterRolesResults
            }

        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(inputText: CharSequence?, filterResults: FilterResults?) {
            if (filterResults != null) {
                // Android's Filter calls this on the UI thread, so the set swap and refresh happen
                // there while filtering itself runs off it.
                adapter.filterRolesResultsFinal = filterResults.values as Set<Role>
                adapter.notifyDataSetChanged()
            }
        }

    }

}
