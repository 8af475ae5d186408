/*
 * Feeds a RecyclerView of search results made of a header row with a sort spinner, job rows,
 * banner rows and a footer row. SearchResultsList decides which kind sits at each position and how
 * many rows there are. updateList rebuilds or extends that list in place without notifying, and
 * loadInitialItems, addMoreItems, updateJobItem and the footer toggles report the matching inserts
 * and changes. Job clicks and sort changes flow outward through searchResultsDelegate, and the
 * spinner's choice is also written into the shared filter that the header reads when bound.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import br.com.lanlelin.jaya.vagas.databinding.BannerLayoutBinding
import br.com.lanlelin.jaya.vagas.databinding.HeaderOrderListBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemSearchResultsBinding
import br.com.lanlelin.jaya.vagas.databinding.ProgressBottomBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder
import br.com.lanlelin.jaya.vagas.datasource.model.SearchResultsFooter
import br.com.lanlelin.jaya.vagas.datasource.model.SearchResultsHeader
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.JobViewHolder

class JobsResultAdapter(
    var searchResultsList: SearchResultsList,
    private val headerInfo: SearchResultsHeader,
    private val context: Context,
    private val filter: Filter,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : RecyclerView.Adapter<ViewHolder>(), SearchResultsAdapterDelegate, SearchResultsOrderDelegate {

    /**
     * Receives job-detail opens and sort-order changes; both calls are dropped while it is null.
     */
    var searchResultsDelegate: SearchResultsDelegate? = null

    /**
     * Only its isVisible flag is toggled here; row count and view types come from
     * searchResultsList instead.
     */
    private var footer: SearchResultsFooter = SearchResultsFooter()

    /**
     * Index handed to each banner bind and then incremented, so the first banner bound gets 0, the
     * next 1, and so on for the adapter's whole life with no reset.
     */
    private var resultedBanners = 0

    /**
     * Built by the first HeaderHolder; once set, later HeaderHolders skip the spinner setup in
     * their init.
     */
    private var orderAdapter: OrderAdapter? = null

    /**
     * Any view type not matched above, including TYPE_FOOTER, falls through to the footer holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            TYPE_ITEM -> {
                val binding = ItemSearchResultsBinding.inflate(
                    LayoutInflater.from(context),
                    viewGroup,
                    false
                )

                // The holder gets this adapter as delegateAdapter so it can call back into it.
                JobViewHolder(binding, context, firebaseAnalyticsManager).apply {
                    delegateAdapter = this@JobsResultAdapter
                }
            }

            TYPE_HEADER -> {
                val binding =
                    HeaderOrderListBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )

                HeaderHolder(binding = binding)
            }

            TYPE_BANNER -> {
                val binding =
                    BannerLayoutBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )

                SearchResultsBannerHolder(context, binding = binding)
            }

            else -> {

                val binding =
                    ProgressBottomBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )

                FooterHolder(binding = binding)
            }
        }

    override fun getItemViewType(position: Int): Int {

        // Checks run in this order, so a position matching several predicates takes the first
        // match; anything that is not header, banner or job is treated as the footer.
        return when {

            searchResultsList.isHeader(position) -> TYPE_HEADER

            searchResultsList.isBanner(position) -> TYPE_BANNER

            searchResultsList.isAJob(position) -> TYPE_ITEM

            else -> TYPE_FOOTER
        }
    }

    override fun getItemCount(): Int = searchResultsList.count

    /**
     * Footer rows need no binding, so TYPE_FOOTER has no branch.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_ITEM -> {
                bindOpportunityViewHolder(holder, position)
            }

            TYPE_HEADER -> {
                onBindHeaderView(holder)
            }

            TYPE_BANNER -> {
                (holder as SearchResultsBannerHolder).buildBanner(resultedBanners++)
            }
        }
    }

    /**
     * Partial rebind: a PAYLOAD_UPDATE_JOB payload on a job row only switches it to the applied
     * state. Any other non-empty payload binds nothing, and an empty list goes to the full bind
     * through the default implementation.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        if (payloads.isNotEmpty()) {
            // Position 0 is never updated this way; updateJobItem maps a job missing from jobList
            // (index -1) to position 0, so that case stops here.
            if (payloads[0] == PAYLOAD_UPDATE_JOB && position != 0) {
                when (holder.itemViewType) {

                    TYPE_ITEM -> {
                        (holder as JobViewHolder).buildAlreadyAppliedView(
                            isApplied = true
                        )
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * IDs equal positions, so an ID identifies a row slot rather than a particular job.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Sends the job's index within getResultsList(), which can also hold non-job entries such as
     * SearchResultsListType.FOOTER, so it is not the index in jobList; a job absent from the list
     * yields -1.
     */
    override fun onItemClickListener(itemJob: Job) {
        searchResultsDelegate?.openJobDetails(position = this.searchResultsList.getResultsList().indexOf(itemJob))
    }

    inner class HeaderHolder(val binding: HeaderOrderListBinding) :
        ViewHolder(
            binding.root
        ) {

        val jobsCount: TextView = binding.searchResultsJobsCount

        val orderSpinner: Spinner = binding.searchResultsOrderSpinner

        /**
         * Spinner wiring runs only for the first header holder created; one listener handles both
         * touch and selection so it can tell user picks from programmatic ones.
         */
        init {
            if (orderAdapter == null) {
                orderAdapter = OrderAdapter(context, selectedSearchOrder = this@JobsResultAdapter.filter.searchOrder)

                val spinnerInteractionListener = SpinnerInteractionListener().apply {
                    delegate = this@JobsResultAdapter
                }

                orderSpinner.onItemSelectedListener = spinnerInteractionListener

                orderSpinner.setOnTouchListener(spinnerInteractionListener)

                orderSpinner.adapter = orderAdapter
            }
        }
    }

    inner class SpinnerInteractionListener : OnItemSelectedListener, View.OnTouchListener {

        /**
         * Set by a touch and cleared after one handled selection, so a selection fired by
         * setSelection in onBindHeaderView with no preceding touch is ignored.
         */
        private var userSelect = false

        var delegate: SearchResultsOrderDelegate? = null

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            userSelect = true
            // Returning false leaves the touch unconsumed, so the spinner still handles it.
            return false
        }

        override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {

            // The steps below keep three copies of the choice in step: the OrderAdapter's check
            // marks, the shared filter read by onBindHeaderView, and the delegate, which is this
            // adapter and forwards to searchResultsDelegate.
            if (userSelect) {
                val searchOrderSelected = parent.getItemAtPosition(pos) as SearchOrder
                searchOrderSelected.isSelected = true

                (parent.adapter as OrderAdapter).setSelectedSearchOrder(searchOrderSelected)

                filter.searchOrder = searchOrderSelected

                delegate?.updateJobsByOrder(searchOrderSelected)

                userSelect = false
            }
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {
        }
    }

    private fun onBindHeaderView(holder: ViewHolder) {
        val headerHolder = holder as HeaderHolder
        headerHolder.jobsCount.text = headerInfo.getJobsCountInfo()
        // orderPosition is the same index OrderAdapter uses into its orders list, so spinner
        // position and order type line up.
        headerHolder.orderSpinner.setSelection(filter.searchOrder.orderType.orderPosition)
    }

    private fun bindOpportunityViewHolder(holder: ViewHolder, position: Int) {
        val opportunityViewHolder = holder as JobViewHolder

        // SearchResultsList maps the adapter position, which also counts header and banner rows,
        // to the job shown in this row.
        opportunityViewHolder.bindView(this.searchResultsList.getJobItem(position = position))
    }

    private inner class FooterHolder internal constructor(binding: ProgressBottomBinding) :
        ViewHolder(
            binding.root
        )

    /**
     * Reports totalItems + 1 rows inserted from position 1, leaving position 0 out; for totalItems
     * = 10 that is 11 rows at positions 1 to 11.
     */
    override fun loadInitialItems(totalItems: Int) {
        notifyItemRangeInserted(1, totalItems + 1)
    }

    /**
     * The size of jobList is taken as the size of the new page. Example: itemCount 25 with a
     * footer and 10 jobs gives a start of 25 - 1 - 10 = 14, so rows 14 to 23 are reported
     * inserted.
     */
    override fun addMoreItems(previousTotalItems: Int) {
        // The new page's jobs sit at the end, before the footer row if there is one.
        val newJobs = searchResultsList.jobList.size
        val footerRows = if (searchResultsList.getResultsList().lastOrNull() == SearchResultsListType.FOOTER) 1 else 0
        notifyItemRangeInserted(itemCount - footerRows - newJobs, newJobs)
    }

    /**
     * Jobs at index 0 and 1 move down by one row and later jobs by two: index 1 goes to position
     * 2, index 2 to position 4. The payload makes onBindViewHolder redraw only the applied state.
     */
    override fun updateJobItem(job: Job) {
        // Shift the job index past the non-job rows placed before it
        val startDelay = if (searchResultsList.jobList.indexOf(job) < 2) 1 else 2
        notifyItemChanged(
            searchResultsList.jobList.indexOf(job) + startDelay,
            PAYLOAD_UPDATE_JOB
        )
    }

    /**
     * Only stores the new values; nothing is redrawn here, and the header reads headerInfo again
     * only when onBindHeaderView next runs.
     */
    override fun updateHeader(totalItems: Int, searchOrder: SearchOrder) {
        headerInfo.jobsCount = totalItems
        headerInfo.selectedSearchOrder = searchOrder
    }

    /**
     * Reached from SpinnerInteractionListener, whose delegate is this adapter, and passed on
     * unchanged.
     */
    override fun updateJobsByOrder(searchOrderSelected: SearchOrder) {
        searchResultsDelegate?.updateJobsByOrder(searchOrderSelected)
    }

    /**
     * Insertion is reported at itemCount, the position just past the last row searchResultsList
     * currently counts.
     */
    override fun showFooterLoading() {
        footer.isVisible = true
        notifyItemInserted(itemCount)
    }

    /**
     * Mirrors showFooterLoading: clears the flag and reports a removal at the current itemCount.
     */
    override fun hideFooterLoading(currentSize: Int) {
        footer.isVisible = false
        notifyItemRemoved(itemCount)
    }

    /**
     * Mutates the list the adapter already holds instead of replacing the reference, and sends no
     * RecyclerView notification itself. Only the incoming list's jobList is read, going to rebase
     * for pagination and to buildList otherwise.
     */
    fun updateList(
        searchResultsList: SearchResultsList,
        isPagination: Boolean,
        hasPagination: Boolean
    ) {
        if (isPagination) {
            this.searchResultsList.rebase(searchResultsList.jobList, hasPagination)
        } else {
            this.searchResultsList.buildList(searchResultsList.jobList, hasPagination)
        }
    }

    /**
     * View type ids must stay distinct; PAYLOAD_UPDATE_JOB is compared with == against a boxed
     * payload, which matches by value.
     */
    companion object {

        private const val TYPE_ITEM = 1

        private const val TYPE_FOOTER = 2

        private const val TYPE_HEADER = 0

        private const val TYPE_BANNER = 3

        private const val PAYLOAD_UPDATE_JOB = 4
    }
}
