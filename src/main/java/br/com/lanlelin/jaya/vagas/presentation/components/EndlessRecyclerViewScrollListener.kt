/*
 * Triggers paging in a RecyclerView backed by a LinearLayoutManager. onScrolled checks how close
 * the last visible item is to the end and then calls loadMore. loadMore bumps currentPage, sets
 * loading and hands the item count to the subclass's onLoadMore. While loading is true no further
 * load fires, and within this class only resetState clears it.
 */
package br.com.lanlelin.jaya.vagas.presentation.components

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerViewScrollListener(var layoutManager: LinearLayoutManager?) :
    RecyclerView.OnScrollListener() {

    private val visibleThreshold = 2

    private var currentPage = 1

    private var previousTotalItemCount = 0

    var loading = false

    private var forceUpdate = false

    abstract fun onLoadMore(totalItemsCount: Int, view: RecyclerView, currentPage: Int)

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (dy < 0) {
            return
        }
        if (layoutManager != null) {
            if (dy == 0 && layoutManager!!.itemCount == 0) {
                return
            }
            // totalItemCount holds the last index, not the count, and loadMore adds the one back.
            val totalItemCount = layoutManager!!.itemCount - 1
            val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()

            // While still loading, remember the latest item count once it has grown
            // past the previously stored total.
            if (loading && totalItemCount-1 > previousTotalItemCount) {
                previousTotalItemCount = totalItemCount
            }

            if (!loading && dy == 0 && layoutManager!!.itemCount != 0 && lastVisibleItemPosition > totalItemCount && forceUpdate) {
                loadMore(totalItemCount, view)
                forceUpdate = false
                return
            }

            // Example: with 10 items the last index is 9, so a last visible position of 7 loads
            // (7+2>9) but 6 does not.
            if (!loading &&
                lastVisibleItemPosition + visibleThreshold > totalItemCount &&
                lastVisibleItemPosition >= totalItemCount - visibleThreshold
            ) {
                loadMore(totalItemCount, view)
            }
        }
    }

    private fun loadMore(totalItemCount: Int, view: RecyclerView) {
        currentPage++
        loading = true
        onLoadMore(totalItemCount + 1, view, currentPage)
    }

    fun resetState() {
        currentPage = 1
        previousTotalItemCount = 0
        loading = false
    }

    fun loadMoreItemsIfNeeded(view: RecyclerView) {
        // Sets forceUpdate so the dy == 0 branch can load once, then reruns onScrolled without a
        // real scroll.
        forceUpdate = true
        onScrolled(view, view.computeVerticalScrollOffset(), view.computeHorizontalScrollOffset())
    }
}
