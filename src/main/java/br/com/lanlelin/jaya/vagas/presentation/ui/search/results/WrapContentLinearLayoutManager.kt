package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * A vertical LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBounds
 * RecyclerView throws when the list behind the adapter changed before it was notified (e.g. a page
 * arriving during a layout pass): the layout pass is dropped and the next one draws the new data.
 */
class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Only IndexOutOfBoundsException is caught; any other failure of the layout pass still
     * crashes.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Logged and dropped: until the next layout the list may show the children it had
            // before.
            Timber.e(e)
        }
    }

    /**
     * Predictive animations replay the old positions, which is what fails after such a change.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
