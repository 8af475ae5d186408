/*
 * Defines the fixed location suggestions shown in autocomplete. Its helpers map between a
 * suggestion, its label, its row position and the filter entries it stands for. Labels come from
 * string resources through a Context, so most lookups return false, null or an empty list when the
 * context is null.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType

/**
 * rowID is where the row is inserted and the position isASuggestionId accepts. key is the resource
 * compared with row text, value feeds the row's second field, and icon is the drawable shown on
 * the row.
 */
enum class LocalAutoCompleteSuggestions(
    val rowID: Int,
    val key: Int,
    val value: Int,
    val icon: Int
) {
    HOME_OFFICE(
        0,
        R.string.autocomplete_home_office_suggestion_label,
        R.string.autocomplete_home_office_suggestion_label,
        R.drawable.dashboard_tab_item_nav
    );

    companion object {
        fun isASuggestionValue(value: String, context: Context?): Boolean {
            if (context == null) return false
            values().forEach {
                if (context.getString(it.key) == value) return true
            }
            return false
        }

        /**
         * Needs no Context; with HOME_OFFICE as the only entry, only 0 matches.
         */
        fun isASuggestionId(id: Int): Boolean {
            values().also {
                it.forEach {
                    if (it.rowID == id)
                        return true
                }
            }
            return false
        }

        fun getSuggestionByValue(
            value: String,
            context: Context?
        ): LocalAutoCompleteSuggestions? {
            if (context == null) return null
            values().forEach {
                if (context.getString(it.key) == value) return it
            }
            return null
        }

        /**
         * The when must cover every entry, so adding a suggestion requires a new branch here.
         */
        fun getFilters(
            context: Context?,
            suggestion: LocalAutoCompleteSuggestions
        ): ArrayList<FilterType> {
            if (context == null) return arrayListOf()

            return when (suggestion) {
                HOME_OFFICE -> buildHomeOfficeSuggestionList(context)
            }
        }

        /**
         * Returns the value of the first full-list entry that filterList contains, compared with
         * FilterType equality. Returns "" when none matches and null only when context is null.
         */
        fun getHomeOfficeFilterItem(
            filterList: List<FilterType>,
            context: Context?
        ): String? {
            return context?.let {
                with(buildHomeOfficeFilterFullList(context)) {
                    forEach {
                        if (filterList.contains(it)) return it.value
                    }
                    return ""
                }
            }
        }

        /**
         * Appends an office entry to the two suggestion entries.
         */
        private fun buildHomeOfficeFilterFullList(context: Context): ArrayList<FilterType> {
            val suggestionList = buildHomeOfficeSuggestionList(context)
            val officeLabel = context.getString(R.string.filter_full_office_label)
            suggestionList.add(FilterType(officeLabel, officeLabel, true))
            return suggestionList
        }

        /**
         * Each entry uses one label for both id and value and starts checked.
         */
        private fun buildHomeOfficeSuggestionList(context: Context): ArrayList<FilterType> {
            with(context) {
                val remoteValue = this.getString(R.string.filter_full_home_office_label)
                val mixedLabel = this.getString(R.string.filter_mixed_local_label)
                return arrayListOf<FilterType>(
                    FilterType(
                        id = remoteValue,
                        value = remoteValue,
                        isChecked = true
                    ),
                    FilterType(
                        id = mixedLabel,
                        value = mixedLabel,
                        isChecked = true
                    )
                )
            }
        }

    }
}
