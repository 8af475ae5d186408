/*
 * Lays out the historic list vertically but reports only items of ROW_TYPE as the item count. It
 * shares its list with the adapter. An IndexOutOfBoundsException during layout is logged to
 * Crashlytics and swallowed.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths.HistoricByMonthsItem
import com.crashlytics.android.Crashlytics

class HistoricLinearLayoutManager(
    context: Context,
    private val items: List<HistoricByMonthsItem>
) : LinearLayoutManager(context) {


    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Crashlytics.logException(e)
        }
    }

    override fun getItemCount(): Int {
        // Filters the whole list on each call, so the count always reflects the list's current
        // contents.
        return items.filter { it.type == HistoricListConstants.ROW_TYPE}.size
    }

}
