/*
 * Shows location autocomplete rows in a RecyclerView and filters them through an Android Filter.
 * LocalFilter asks the shared LocalViewModel to filter and order its data, then on publish
 * replaces filterLocalsResultsFinal and redraws the whole list. getItemViewType picks a layout for
 * each row, and onBindViewHolder fills it with the matching holder method. Clicks on bound rows go
 * back to the ILocal.View. Suggestion rows from LocalAutoCompleteSuggestions are added to the view
 * model the first time row 0 is typed as a suggestion. They are also inserted into an empty list
 * when the query is empty.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteCategoryBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemAutocompleteSuggestionBinding

class LocalAutoCompleteAdapter(
    private val locals: LocalViewModel,
    private val context: Context,
    private val superView: ILocal.View,
    private var shouldSuggestItem: Boolean = true
) : RecyclerView.Adapter<LocalAutoCompleteAdapter.AutoCompleteHolder>(), Filterable {

    /**
     * Created on the first getFilter call and reused afterwards.
     */
    var localFilter: LocalFilter? = null
    /**
     * Rows currently displayed. Every position-based method indexes into this list, so it must be
     * replaced before notifyDataSetChanged is called.
     */
    var filterLocalsResultsFinal: List<LocalViewData> = emptyList()

    override fun getFilter(): Filter {
        if (localFilter == null) {
            localFilter = LocalFilter(this, context)
        }
        return localFilter as LocalFilter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoCompleteHolder {

        // INFO rows and any unknown type share the plain item layout, and LOCAL_ITEM falls to the
        // else branch.
        val holder: AutoCompleteHolder = when {
            viewType == AutoCompleteType.INFO.index -> {
                val view =
                    ItemAutocompleteBinding.inflate(LayoutInflater.from(context), parent, false)
                AutoCompleteHolder(view, parent)
            }
            viewType == AutoCompleteType.AUTOSUGGESTION.index -> {
                val view = ItemAutocompleteSuggestionBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                AutoCompleteHolder(view, parent)
            }
            viewType == AutoCompleteType.LOCAL_TYPE.index -> {
                val view = ItemAutocompleteCategoryBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                AutoCompleteHolder(view, parent)
            }
            else -> {
                val view =
                    ItemAutocompleteBinding.inflate(LayoutInflater.from(context), parent, false)
                AutoCompleteHolder(view, parent)
            }
        }
        return holder
    }

    override fun getItemCount(): Int = filterLocalsResultsFinal.size

    /**
     * Order matters: an INFO row or a section title wins even at a suggestion position, so a title
     * in row 0 is inflated as a title.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isAnInfoValue(position)) {
            AutoCompleteType.INFO.index
        } else if (isAnIntersectionValue(position)) {
            AutoCompleteType.LOCAL_TYPE.index
        } else if (LocalAutoCompleteSuggestions.isASuggestionId(position) && isBuildSuggestionNecessary() &&
            LocalAutoCompleteSuggestions.isASuggestionValue(filterLocalsResultsFinal[position].value, context)
        ) {
            // Reached only for position 0, the sole suggestion rowID, when
            // isBuildSuggestionNecessary returns true and the row text equals a suggestion label.
            // For example, the home office label at row 0 gives AUTOSUGGESTION, while the same
            // label at row 3 gives LOCAL_ITEM.
            AutoCompleteType.AUTOSUGGESTION.index
        } else {
            AutoCompleteType.LOCAL_ITEM.index
        }
    }

    /**
     * Has side effects: while shouldSuggestItem is true it calls buildSuggestion, which always
     * returns true. After that it only reports whether the displayed list holds a suggestion row.
     * Because && short-circuits, it runs only after isASuggestionId passes.
     */
    private fun isBuildSuggestionNecessary(): Boolean {
        return when (shouldSuggestItem) {
            true -> {
                buildSuggestion()
            }
            else -> {
                suggestionNeedsToBeUpdated()
            }
        }
    }

    private fun buildSuggestion(): Boolean {
        // Searches the view model's full list, not the displayed one, so suggestions are added
        // only when none is already there.
        val hasAtLeastOneSuggestionOnList =
            locals.localList.filter { LocalAutoCompleteSuggestions.getSuggestionByValue(it.value, context) != null }.toSet()
        if (hasAtLeastOneSuggestionOnList.isEmpty()) {
            LocalAutoCompleteSuggestions.values().forEach {
                locals.addSuggestion(it, context)
            }
        }

        // Cleared even when nothing was added, so every later call goes to
        // suggestionNeedsToBeUpdated.
        shouldSuggestItem = false

        return true
    }

    private fun suggestionNeedsToBeUpdated(): Boolean {
        // True when any displayed row's text resolves to a suggestion, which keeps row 0 typed as
        // AUTOSUGGESTION after the first build.
        val hasAtLeastOneSuggestionOnList = filterLocalsResultsFinal.filter { LocalAutoCompleteSuggestions.getSuggestionByValue(it.value, context) != null }.toSet()
        return hasAtLeastOneSuggestionOnList.isNotEmpty()
    }

    private fun isAnIntersectionValue(position: Int): Boolean {
        return filterLocalsResultsFinal[position].type == LocalType.INTERSECTION
    }

    private fun isAnInfoValue(position: Int): Boolean {
        return filterLocalsResultsFinal[position].type == LocalType.INFO
    }

    override fun onBindViewHolder(holder: AutoCompleteHolder, position: Int) {
        val localData = filterLocalsResultsFinal[position]

        // Uses the same order as getItemViewType but without the position and flag tests. A
        // suggestion label outside row 0 therefore reaches bindSuggestionView on a plain item
        // holder, which falls back to bindView.
        if (isAnInfoValue(position)) {
            holder.bindView(filterLocalsResultsFinal[position])
        } else if (isAnIntersectionValue(position)) {
            holder.bindIntersectionView(filterLocalsResultsFinal[position])
        } else if (LocalAutoCompleteSuggestions.isASuggestionValue(
                localData.value,
                context
            )
        ) {
            holder.bindSuggestionView(filterLocalsResultsFinal[position])
        } else {
            holder.bindView(filterLocalsResultsFinal[position])
        }
    }

    inner class AutoCompleteHolder(val binding: ViewBinding, val parent: ViewGroup) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills only ItemAutocompleteBinding holders. The click is forwarded only when
         * LocalType.isAnValidType accepts the row's type.
         */
        fun bindView(local: LocalViewData) {
            with(binding) {
                if (this is ItemAutocompleteBinding) {
                    titleAutoComplete.text = local.value
                    root.setOnClickListener {
                        if (LocalType.isAnValidType(local.type)) {
                            superView.onItemClickLocal(local)
                        }
                    }
                }
            }
        }

        /**
         * Category rows get their text only and no click listener.
         */
        fun bindIntersectionView(local: LocalViewData) {
            with(binding) {
                if (this is ItemAutocompleteCategoryBinding) {
                    titleAutoComplete.text = local.value
                }
            }
        }

        /**
         * Sets the label and, when the label maps to a suggestion, its icon, and always forwards
         * clicks. Any other layout is handed to bindView.
         */
        fun bindSuggestionView(local: LocalViewData) {
            with(binding) {
                if (this is ItemAutocompleteSuggestionBinding) {
                    titleAutoComplete.text = local.value
                    val iconWrapper = if (LocalAutoCompleteSuggestions.isASuggestionValue(
                            local.value,
                            context
                        )
                    ) {
                        val suggestion =
                            LocalAutoCompleteSuggestions.getSuggestionByValue(local.value, context)
                        suggestion?.icon
                    } else null
                    // With no matching suggestion the holder keeps whatever drawable it already
                    // showed.
                    if (iconWrapper != null) {
                        suggestionIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                iconWrapper
                            )
                        )
                    }

                    root.setOnClickListener {
                        superView.onItemClickLocal(local)
                    }
                } else {
                    bindView(local)
                }
            }
        }
    }

    /**
     * Nested rather than inner, so it reaches the adapter through the explicit reference. Filter
     * runs performFiltering on a worker thread and publishResults on the main thread.
     */
    class LocalFilter(
        val adapter: LocalAutoCompleteAdapter,
        val context: Context
    ) : Filter() {

        override fun performFiltering(inputText: CharSequence?): FilterResults {
            val filterResuts = FilterResults()
            // A null query becomes the text "null" here, because toString is called on the
            // nullable value.
            val filteredResults = adapter.locals.filterAndOrderData(inputText.toString(), context)
            filterResuts.values = filteredResults
            return filterResuts
        }

        override fun publishResults(charSequence: CharSequence?, filterResuts: FilterResults?) {
            // The displayed list is built from locals.localList. filterResuts.values only decides
            // between that list and an empty one, and !! throws if no results object arrives.
            adapter.filterLocalsResultsFinal =
                if (filterResuts!!.values != null) {
                    applySuggestionsIfNeeded(charSequence, adapter.locals)
                } else emptyList()

            // Full reload; nothing is diffed.
            adapter.notifyDataSetChanged()
        }

        /**
         * Returns a copy of the view model's list, and inserts suggestion rows only when the query
         * is empty and that list is empty. For example, an empty query with an empty localList
         * gives one SUGGESTION row at index 0, built from HOME_OFFICE's key and value strings.
         */
        private fun applySuggestionsIfNeeded(
            charSequence: CharSequence?,
            locals: LocalViewModel
        ): List<LocalViewData> {
            val filterList: MutableList<LocalViewData> = locals.localList.toMutableList()
            if (charSequence.toString().isEmpty() && suggestionNeedsToBeUpdated(locals.localList)) {
                val hasAtLeastOneSuggestionOnList =
                    filterList.filter { LocalAutoCompleteSuggestions.getSuggestionByValue(it.value, context) != null }.toSet()
                if (hasAtLeastOneSuggestionOnList.isEmpty()) {
                    LocalAutoCompleteSuggestions.values().forEach {
                        // rowID must not exceed the list's current size, otherwise add throws.
                        filterList.add(
                            it.rowID,
                            LocalViewData(
                                context.getString(it.key),
                                context.getString(it.value),
                                LocalType.SUGGESTION
                            )
                        )
                    }
                }
            }
            return filterList
        }

        /**
         * True only for an empty list. A non-empty list returns false at once, and an empty list
         * cannot hold a suggestion, so the later check always passes.
         */
        private fun suggestionNeedsToBeUpdated(filterList: List<LocalViewData>): Boolean {
            if (filterList.isNotEmpty()) {
                return false
            }
            val hasAtLeastOneSuggestionOnList: Set<LocalViewData> =
                filterList.filter { LocalAutoCompleteSuggestions.getSuggestionByValue(it.value, context) != null }.toSet()
            return hasAtLeastOneSuggestionOnList.isEmpty()
        }
    }
}
