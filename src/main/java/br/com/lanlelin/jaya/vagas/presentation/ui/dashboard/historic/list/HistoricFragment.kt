/*
 * Shows a paged, endlessly scrolling list of historic items that HistoricListPresenter fills by
 * calling back into updateHistoricList and the loading methods. The fragment keeps its item list
 * across view recreation and saves the next page, the update flag and the items in the instance
 * state bundle. A scroll listener asks the presenter for further pages, and the presenter's
 * nextPage decides whether the full-screen or the footer loader is hidden. openHistoricStatus
 * opens a status fragment and installs a back-stack listener on the child fragment manager that
 * can trigger more loading.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.FragmentHistoricListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths.HistoricByMonthsItem
import br.com.lanlelin.jaya.vagas.presentation.components.EndlessRecyclerViewScrollListener
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.HistoricHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import org.koin.android.ext.android.inject

class HistoricFragment : SessionFragment(), OnItemClickListener, IHistoricListView {

    /**
     * Rebuilt by each buildRecyclerView call and then handed to the scroll listener.
     */
    var historicLayoutManager: HistoricLinearLayoutManager? = null
    /**
     * The layout manager and adapter hold this same instance, so after buildRecyclerView it is
     * only changed in place (clear/addAll), never reassigned.
     */
    private var historicItems: MutableList<HistoricByMonthsItem> = ArrayList()
    private var historicAdapter: HistoricListAdapter? = null
    val historicListPresenter: HistoricListPresenter by inject()

    private var _binding: FragmentHistoricListBinding? = null
    private val binding get() = _binding!!

    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Limits getHistoricData to a single first-page fetch and survives recreation through the
     * saved bundle.
     */
    private var updateNeeded: Boolean = true
    /**
     * True only between onResume and onPause, so openHistoricStatus ignores clicks at other times.
     */
    private var isRunning: Boolean = false

    // for infinity scroll
    private val getEndlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener =
        object : EndlessRecyclerViewScrollListener(historicLayoutManager) {
            // Created while historicLayoutManager is still null; buildInfiniteScroll assigns the
            // real one later. Passing false appends the next page instead of clearing the list.
            override fun onLoadMore(totalItemsCount: Int, view: RecyclerView, currentPage: Int) {
                historicListPresenter.getHistoric(false)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation so the presenter always talks to the current view.
        historicListPresenter.onTakeView(this)

        // onDestroyView nulls _binding, so this block runs once for each new view.
        if(_binding == null) {

            historicListPresenter.createUpdateObserver()
            firebaseAnalyticsManager.sendHistoricListView()

            savedInstanceState?.let { bundle ->
                historicListPresenter.nextPage = bundle.getInt(CURRENT_PAGE)
                updateNeeded = bundle.getBoolean(UPDATE_IS_NEEDED)
                // API 33 added the typed overload; older versions only have the untyped call.
                val lsTemp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelableArrayList(ALL_HISTORIC_LIST, HistoricByMonthsItem::class.java)
                } else {
                    bundle.getParcelableArrayList(ALL_HISTORIC_LIST)
                }
                // A missing list becomes empty, which makes onViewCreated fetch again; this is
                // assigned before buildRecyclerView, so the adapter receives it.
                historicItems = lsTemp ?: arrayListOf()
            }
            _binding = FragmentHistoricListBinding.inflate(inflater, container, false)
            // Needed so that onOptionsItemSelected receives the toolbar home button.
            setHasOptionsMenu(true)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restore the list is rebuilt over restored items and only fetched if none came back;
        // on a fresh start with existing items (view recreated from back stack) the list is
        // rebuilt without fetching.
        if(savedInstanceState != null) {
            buildRecyclerView()
            if(historicItems.isEmpty()) {
                updateNeeded = true
                // Forced to true so a saved false cannot stop getHistoricData from fetching.
                getHistoricData()
            }
        } else if(historicItems.isEmpty()) {
            updateNeeded = true
            buildRecyclerView()
            getHistoricData()
        } else {
            buildRecyclerView()
        }

        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarHistoric.root)
            // Non-null because the toolbar was set as the support action bar on the line above.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
        activity?.let {
            val sessionActivity = (it as SessionActivity)
            sessionActivity.menuFragment?.hideBottomBar()
            if (sessionActivity.hasStackOnHistoricToIncrease()) {
                addOnBackStackListener()
                // The stack flag is reset only after the listener is in place, so the check
                // triggers once.
                sessionActivity.resetHistoricStack()
            }
        }
    }

    override fun onPause() {
        isRunning = false
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_PAGE, historicListPresenter.nextPage)
        outState.putBoolean(UPDATE_IS_NEEDED, updateNeeded)
        // Copied because the bundle API requires an ArrayList.
        outState.putParcelableArrayList(ALL_HISTORIC_LIST, ArrayList(historicItems))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The home arrow uses the same path as system back.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed(): Boolean {
        (activity as SessionActivity).backToInitialMenuView()
        return super.onBackPressed()
    }

    private fun buildRecyclerView() {
        val recyclerView = binding.historicRecyclerView
        val context = recyclerView.context
        // Both receive the same historicItems reference, so later in-place changes are visible to
        // each.
        historicLayoutManager = HistoricLinearLayoutManager(context, historicItems)
        historicAdapter = HistoricListAdapter(historicItems, context, this)
        recyclerView.layoutManager = historicLayoutManager
        recyclerView.adapter = historicAdapter
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
        buildInfiniteScroll()
    }

    private fun getHistoricData() {
        if (updateNeeded) {
            // true asks for a fresh first page that clears the list.
            historicListPresenter.getHistoric(true)
            updateNeeded = false
        }
    }

    private fun buildInfiniteScroll() {
        binding.historicRecyclerView.addOnScrollListener(getEndlessRecyclerViewScrollListener)
        getEndlessRecyclerViewScrollListener.layoutManager = historicLayoutManager
    }

    override fun updateHistoricList(historicList: List<HistoricByMonthsItem>, clearList: Boolean) {
        if(clearList){
            historicItems.clear()
        }
        // Merges and dedupes by value, keeping the first occurrence. For example, with items [a,b]
        // and a new page [b,c] the result is [a,b,c]. With clearList set, only the new page is
        // deduped.
        val local =  historicItems + historicList
        val distinctList = local.distinctBy { it.value }
        historicListPresenter.historicAllList = distinctList
        historicItems.clear()
        // Refilled in place so the adapter and layout manager keep seeing the shared list.
        historicItems.addAll(distinctList)

        // Page 1 used the full-screen loader and later pages used the footer, so only the matching
        // one is hidden.
        when (historicListPresenter.nextPage) {
            1 -> {
                hideLoading()
            }
            else -> {
                hideFooterLoading()
            }
        }

        historicAdapter?.notifyDataSetChanged()
        val recyclerView = binding.historicRecyclerView
        // Lets the scroll listener decide right away whether another page is needed, without
        // waiting for a scroll.
        getEndlessRecyclerViewScrollListener.loadMoreItemsIfNeeded(recyclerView)
    }

    override fun openHistoricStatus(historicId: Int) {
        // Clicks that arrive while the fragment is not resumed are dropped.
        if (isRunning) {
            val fragment = HistoricStatusFragment.newInstance(historicId)
            firebaseAnalyticsManager.sendTouchHistoricListItem()
            addOnBackStackListener()
            HistoricHelper.openHistoricStatus(parentFragmentManager, fragment)
        }
    }

    // Replaces any previous listener so only one is registered at a time
    private fun addOnBackStackListener() {
        childFragmentManager.run {
            backStackChangedListener?.let {
                removeOnBackStackChangedListener(it)
            }
            addOnBackStackChangedListener(
                FragmentManager.OnBackStackChangedListener {
                    // Reacts only when the child back stack holds exactly one entry.
                    if (backStackEntryCount == 1) {
                        val recyclerView = binding.historicRecyclerView
                        getEndlessRecyclerViewScrollListener.loadMoreItemsIfNeeded(recyclerView)
                    }
                }.also { listener ->
                    backStackChangedListener = listener
                })
        }
    }

    override fun showLoading() {
        binding.run {
            historicListProgressView.visibility = View.VISIBLE
            historicRecyclerView.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        // Resets the listener's loading flag, as cancelFooterLoading does, so later scrolls can
        // request pages.
        getEndlessRecyclerViewScrollListener.loading = false
        binding.apply {
            historicRecyclerView.visibility = View.VISIBLE
            historicListProgressView.visibility = View.GONE
        }
    }

    override fun showFooterLoading() {
        historicAdapter?.apply {
            showFooterLoading()
            // Posted so the insert is announced outside the current layout pass. After
            // showFooterLoading, the footer sits at the last position.
            binding.historicRecyclerView.post {
                notifyItemInserted(itemCount - 1)
            }
        }
    }

    override fun hideFooterLoading() {
        val adapter = historicAdapter
        if (adapter != null && adapter.footerLoading.visible) {
            adapter.apply {
                // The removal of the last row (the footer) is announced before the adapter hides
                // it. The loading flag is then cleared in the same posted block.
                binding.historicRecyclerView.post {
                    notifyItemRemoved(itemCount - 1)
                    hideFooterLoading()
                    this@HistoricFragment.cancelFooterLoading()
                }
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        getEndlessRecyclerViewScrollListener.loading = isLoading
    }

    override fun cancelFooterLoading() {
        getEndlessRecyclerViewScrollListener.loading = false
    }

    override fun onDestroy() {
        // The presenter is fully detached only here. onDestroyView just detaches the view, so
        // presenter state survives the back stack.
        historicListPresenter.detach()
        super.onDestroy()
    }

    override fun onDestroyView() {
        historicListPresenter.detachView()
        historicAdapter?.cancelAniamtions()
        super.onDestroyView()
        // Cleared after super, so any binding access from here on throws.
        _binding = null
    }

    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and read back in onCreateView.
         */
        const val UPDATE_IS_NEEDED = "historicUpdateIsNeeded"
        const val CURRENT_PAGE = "historicCurrentPage"
        const val ALL_HISTORIC_LIST = "historicList"
    }

}
