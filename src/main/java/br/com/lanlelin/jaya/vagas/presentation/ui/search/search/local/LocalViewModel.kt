/*
 * Holds the state of a location search screen in two lists: a raw list of every state and city
 * from a response, and a displayed list with either search results or a single message row.
 * convertRawData fills the raw list. filterAndOrderData then keeps the raw rows whose value
 * contains the search text, ignoring accents and case. order rebuilds the displayed list with a
 * title row before the states and another before the cities. The message setters clear the
 * displayed list and insert one INFO row, and filtering is skipped while that row is present.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local

import android.content.Context
import androidx.lifecycle.ViewModel
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.domain.responseModels.LocalsResponse
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

class LocalViewModel : ViewModel() {

    /**
     * A var because filterAndOrderData assigns order's result to it, which is this same list after
     * order refills it.
     */
    var localList: MutableList<LocalViewData> = mutableListOf()
    /**
     * Cleared only by resetLocalSearch; convertRawData adds to it without clearing it first.
     */
    val localListRaw: MutableList<LocalViewData> = mutableListOf()
    val minCharsCountToSearch = 3

    fun convertRawData(rawData: LocalsResponse) {
        cleanData()
        // When locals is null, nothing is added and the displayed list ends up empty.
        rawData.locals?.let {
            for (state in it.states) {
                localListRaw.add(
                    LocalViewData(
                        state.uf,
                        state.name,
                        LocalType.STATE
                    )
                )
            }

            for (city in it.cities) {
                localListRaw.add(
                    LocalViewData(
                        city.name,
                        city.description,
                        LocalType.CITY
                    )
                )
            }
        }
        localList.addAll(localListRaw)
    }

    fun resetLocalSearch() {
        cleanData()
        localListRaw.clear()
    }

    /**
     * The displayed list is empty after cleanData, so rowID must be 0 or add throws
     * IndexOutOfBoundsException.
     */
    fun addSuggestion(suggestion: LocalAutoCompleteSuggestions, context: Context) {
        cleanData()
        localList.add(
            suggestion.rowID,
            LocalViewData(
                context.getString(suggestion.key),
                context.getString(suggestion.value),
                LocalType.SUGGESTION
            )
        )
    }

    fun setWaitMessage(context: Context) {
        cleanData()
        val msg = context.getString(R.string.search_local_waiting_results_message)
        localList.add(0, LocalViewData(msg, msg, LocalType.INFO))
    }

    /**
     * Also returns true when the INFO row holds other text, such as the no-content message.
     */
    fun listDoesNotContainAnWaitMessage(context: Context) : Boolean {
        val msg = context.getString(R.string.search_local_waiting_results_message)
        val infoMsg = localList.find { it.type == LocalType.INFO }?.value ?: ""
        return infoMsg != msg
    }

    fun setNoFoundMessage(context: Context) {
        cleanData()
        localList.add(0, LocalViewData(
            context.getString(R.string.search_local_no_content_message),
            context.getString(R.string.search_local_no_content_message),
            LocalType.INFO
        ))
    }

    fun setErrorMessage(context: Context) {
        cleanData()
        localList.add(0, LocalViewData(
            context.getString(R.string.search_local_fail_request_message),
            context.getString(R.string.search_local_fail_request_message),
            LocalType.INFO
        ))
    }

    fun cleanData() {
        localList.clear()
    }

    fun filterAndOrderData(strSearch: String, context: Context): List<LocalViewData> {
        // An empty search returns an empty list and leaves localList untouched.
        if (strSearch.isEmpty()) {
            return emptyList()
        }

        // filtering if list dont have an INFO item.
        if (hasNotAInfoContent()) {
            val filteredList = localListRaw.filter {
                it.value.removeAccents()
                    .lowercase()
                    .contains(strSearch.removeAccents().lowercase())
            }
            localList = order(filteredList, context)
        }

        return localList
    }

    private fun order(filteredData: List<LocalViewData>, context: Context): MutableList<LocalViewData> {
        val ordered = filteredData.toMutableList()
        if(ordered.isNotEmpty()) {

            // Title and suggestion rows are dropped so that only STATE and CITY rows get grouped.
            ordered.removeAll { it.type == LocalType.INTERSECTION }
            ordered.removeAll { it.type == LocalType.SUGGESTION }
            // Sorts by the enum's declared order, then alphabetically by value; groupBy keeps that
            // order within each type.
            ordered.sortWith(compareBy<LocalViewData> { it.type }.thenBy { it.value })

            val cities = mutableListOf<LocalViewData>()
            val states = mutableListOf<LocalViewData>()

            val groupedData = ordered.groupBy { it.type }
            for ((type, data) in groupedData) {
                when (type) {
                    LocalType.STATE -> states.addAll(data)
                    LocalType.CITY -> cities.addAll(data)
                    else -> {}
                }
            }

            // Cleared before the rebuild so that no earlier results or messages remain.
            localList.clear()

            // States always come first. For example, 2 matching states and 3 matching cities give
            // 7 rows: a states title, 2 states, a cities title and 3 cities.
            if (states.isNotEmpty()) {
                localList.add(LocalViewData(
                    context.getString(R.string.local_states_title),
                    context.getString(R.string.local_states_title),
                    LocalType.INTERSECTION
                ))

                for (data in states) {
                    localList.add(data)
                }
            }

            if (cities.isNotEmpty()) {
                localList.add(LocalViewData(
                    context.getString(R.string.local_cities_title),
                    context.getString(R.string.local_cities_title),
                    LocalType.INTERSECTION
                ))

                for (data in cities) {
                    localList.add(data)
                }
            }

        } else {
            // With no matches, the displayed list is left empty.
            cleanData()
        }
        return localList
    }

    /**
     * True when the list is empty or has no INFO row; filterAndOrderData only filters in that
     * case.
     */
    fun hasNotAInfoContent(): Boolean {
        return if(localList.isEmpty()) true
        else localList.find { it.type == LocalType.INFO } == null
    }
}
