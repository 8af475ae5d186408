/*
 * Shows the dashboard history card: a Koin-injected presenter loads a quantity and item list and
 * calls back into the view methods, which fill a RecyclerView or switch between the empty, loading
 * and content layouts. The presenter's historicList and quantity also serve as the cache that is
 * saved to the instance-state bundle and read back from it, so a recreated fragment redraws the
 * card without a new request. "See more" and item taps replace the dashboard container in the
 * menu's current fragment with the history list or a status screen. A back-stack listener restores
 * the button, menu color and bottom bar once that stack empties.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.CardDashboardHistoricBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import org.koin.android.ext.android.inject

class HistoricCardFragment :
        SessionFragment(),
        IHistoricCardView,
        View.OnClickListener,
        OnItemClickListener {

    companion object {
        /**
         * Bundle keys for the cached list and quantity.
         */
        const val CARD_HISTORIC_LIST = "card_historic_list"
        const val CARD_HISTORIC_QUANTITY = "card_historic_quantity"
    }

    private var _binding: CardDashboardHistoricBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws, so
     * the presenter callbacks check _binding instead.
     */
    private val binding
        get() = _binding!!

    /**
     * True only between onResume and onPause; navigation is ignored while it is false.
     */
    private var isRunning = false
    private var historicItemButtonPressed = false

    private var historicAdapter: HistoricCardItemAdapter? = null
    /**
     * Kept so an earlier listener can be removed before a new one is registered, which prevents
     * duplicate listeners.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Resolved lazily from Koin, on first use in onCreate.
     */
    private val historicCardPresenter: HistoricCardPresenter by inject<HistoricCardPresenter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached once per fragment instance and detached in onDestroy.
        historicCardPresenter.onTakeView(this)
        historicCardPresenter.createUpdateObserver()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated only once per binding lifetime, so a second onCreateView call
        // reuses the current view.
        if (_binding == null) {

            // A recreated instance refills the presenter cache before onViewCreated reads it, and
            // registers a listener again, because a new instance starts with none.
            if (savedInstanceState != null) {
                val list =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            savedInstanceState.getParcelableArrayList(
                                    CARD_HISTORIC_LIST,
                                    HistoricItem::class.java
                            )
                        } else {
                            savedInstanceState.getParcelableArrayList<HistoricItem>(CARD_HISTORIC_LIST)
                        }
                // A missing key gives null, which becomes an empty list, so onResume then requests
                // fresh data.
                historicCardPresenter.historicList = list ?: arrayListOf()
                historicCardPresenter.quantity =
                        savedInstanceState.getString(CARD_HISTORIC_QUANTITY, "")
                addOnBackStackChangeListener()
            }
            _binding = CardDashboardHistoricBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buildListeners()

        // On first creation the card is fetched; on recreation the cached values are drawn with no
        // request.
        if (savedInstanceState == null) {
            requestUpdateHistoricCard()
        } else {
            buildHistoricCard(historicCardPresenter.quantity, historicCardPresenter.historicList)
        }
    }

    override fun onResume() {
        super.onResume()

        isRunning = true

        // The "== true" comparison means a null list never triggers this; only an empty list is
        // refetched, and that happens on every resume.
        if (historicCardPresenter.historicList?.isEmpty() == true) {
            requestUpdateHistoricCard()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        historicCardPresenter.historicList?.let {
            // The cast requires the presenter to hold an ArrayList; any other List implementation
            // throws ClassCastException here.
            outState.putParcelableArrayList(CARD_HISTORIC_LIST, it as ArrayList<HistoricItem>)
        }

        // A null quantity is not stored, so a restore reads the "" default.
        if (historicCardPresenter.quantity != null) {
            outState.putString(CARD_HISTORIC_QUANTITY, historicCardPresenter.quantity)
        }
    }

    override fun onPause() {
        isRunning = false

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed; late presenter results
        // then return early.
        _binding = null
    }

    override fun onDestroy() {
        // Pairs with onTakeView in onCreate.
        historicCardPresenter.detachView()
        super.onDestroy()
    }

    private fun requestUpdateHistoricCard() {
        // Skipped while detached from an activity.
        if (activity != null) {
            historicCardPresenter.getHistoricCard()
        }
    }

    private fun buildHistoricCard(quantity: String?, historicList: List<HistoricItem>?) {
        // A result that arrives while the view is destroyed has no view to show it in.
        val binding = _binding ?: return
        // Each call builds a new layout manager and adapter. The fragment is passed as the
        // OnItemClickListener, so item taps reach openHistoricStatus.
        binding.historicRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            historicAdapter = HistoricCardItemAdapter(context, historicList.orEmpty(), this@HistoricCardFragment)
            adapter = historicAdapter
        }
        binding.quantityTextView.text = quantity
    }

    private fun buildListeners() {
        binding.seeMoreHistoric.setOnClickListener(this)
        binding.searchMoreJobs.setOnClickListener(this)
    }

    private fun openHistoricFragment() {
        // When offline, shows an alert and does not navigate.
        if (!historicCardPresenter.netConnection.isThereInternetConnection()) {
            showAlert(null, Messages.ERROR_CONNECTION)
            return
        }

        // The cast throws if the host is not a SessionActivity; a null anywhere in the chain skips
        // navigation.
        val parentFragmentManager =
                (activity as SessionActivity).menuFragment?.parentCurrentFragment?.childFragmentManager

        if (parentFragmentManager != null) {
            if (parentFragmentManager.fragments.isEmpty()) return
            if (!isRunning) return

            firebaseAnalyticsManager.sendTouchSeeMoreHistoric()
            // Disabled to block repeated taps; resetView enables it again when the back stack
            // empties.
            binding.seeMoreHistoric.isEnabled = false

            parentFragmentManager.beginTransaction().apply {
                replace(
                        R.id.container_dashboard,
                        HistoricFragment(),
                        getString(R.string.HistoricFragmentTag)
                )
                // Runs immediately when apply executes, not as part of the transaction.
                addOnBackStackChangeListener()
                addToBackStack(null)
            }.commit()
        }
    }

    private fun openSearchFragment() {
        (activity as SessionActivity).menuFragment!!.setSearchTabAsCurrentItem()
    }

    private fun resetView() {
        binding.seeMoreHistoric.isEnabled = true
        historicItemButtonPressed = false

        ThemesColors.changeMenuColor(context, false)
        (activity as SessionActivity).menuFragment?.showBottomBar()
    }

    private fun addOnBackStackChangeListener() {
        parentFragment?.childFragmentManager?.let { fm ->
            backStackChangedListener?.let { listener -> fm.removeOnBackStackChangedListener(listener) }

            backStackChangedListener =
                    FragmentManager.OnBackStackChangedListener {
                        // Fires only after every pushed screen has been popped.
                        if (fm.backStackEntryCount == 0) {
                            resetView()
                        }
                    }
                            .apply { fm.addOnBackStackChangedListener(this) }
        }
    }

    override fun onClick(view: View?) {
        // Views are matched by equality against the bound buttons; any other view is ignored.
        when (view) {
            binding.seeMoreHistoric -> {
                openHistoricFragment()
            }
            binding.searchMoreJobs -> {
                openSearchFragment()
            }
        }
    }

    /**
     * Same checks and flow as openHistoricFragment, but shows the status screen for historicId and
     * sends the same analytics event.
     */
    override fun openHistoricStatus(historicId: Int) {
        if (!historicCardPresenter.netConnection.isThereInternetConnection()) {
            showAlert(null, Messages.ERROR_CONNECTION)
            return
        }

        val parentFragmentManager =
                (activity as SessionActivity).menuFragment?.parentCurrentFragment?.childFragmentManager

        if (parentFragmentManager != null) {
            if (parentFragmentManager.fragments.isEmpty()) return
            if (!isRunning) return

            firebaseAnalyticsManager.sendTouchSeeMoreHistoric()
            binding.seeMoreHistoric.isEnabled = false

            parentFragmentManager.beginTransaction().apply {
                replace(
                        R.id.container_dashboard,
                        HistoricStatusFragment.newInstance(historicId),
                        getString(R.string.HistoricFragmentTag)
                )
                addOnBackStackChangeListener()
                addToBackStack(null)
            }.commit()
        }
    }

    /** UI FEEDBACK -----------------------------------------------------------------------------*/

    override fun updateHistoricCard(quantity: String, historicItems: List<HistoricItem>) {
        // Presenter callback; it is dropped if the view is already destroyed.
        buildHistoricCard(quantity, historicItems)
    }

    override fun showEmptyView() {
        // "return" here exits the method when there is no view.
        with(_binding ?: return) {
            historicCardEmptyLayout.visibility = View.VISIBLE
            historicCardLayout.visibility = View.GONE
        }
    }

    override fun hideEmptyView() {
        with(_binding ?: return) {
            historicCardEmptyLayout.visibility = View.GONE
            historicCardLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The items layout is hidden while the progress view shows.
     */
    override fun showLoading() {
        with(_binding ?: return) {
            cardHistoricProgressView.visibility = View.VISIBLE
            cardItemsLayout.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        with(_binding ?: return) {
            cardItemsLayout.visibility = View.VISIBLE
            cardHistoricProgressView.visibility = View.GONE
        }
    }
}
