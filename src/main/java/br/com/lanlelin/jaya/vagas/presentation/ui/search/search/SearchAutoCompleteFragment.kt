/*
 * Hosts the job-search form, with a role field and a location field, and opens results in a child
 * container. Role text goes to a database lookup at three characters and to in-memory adapter
 * filtering beyond that. Location text goes to a debounced remote search, and the typed value
 * counts as a location only once `local` is set by picking a list entry. The role list, the
 * location list and the recent-searches panel share one area, and only one of them is shown at a
 * time. Opening results records analytics and, for typed searches, a recent search, then pushes a
 * results fragment onto the child back stack. `blockSearchButton` stays set until that back stack
 * empties again.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.RootFragmentSearchautocompleteBinding
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.ILocal
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalAutoCompleteAdapter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalType
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalViewData
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

import java.util.Date

import org.koin.android.ext.android.inject

class SearchAutoCompleteFragment : SessionFragment(), ISearchAutoComplete.View,
    ILocal.View, IRecents.View {

    /**
     * Returns true, consuming the key, only on the Enter key-down event. Enter in the location
     * field only hides the keyboard and does not search, because a location must still be picked
     * from the list.
     */
    private val localOnKeyListener: View.OnKeyListener = View.OnKeyListener { _, keyCode, event ->
        var isEnter = false
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
            hideKeyboard()
            isEnter = true
        }
        isEnter
    }

    /**
     * Focus is requested before clearing so that clearLocalField(true) applies the focused style:
     * empty hint and editing icon. The view model is then reset and the adapter rebuilt, so
     * results from the old text disappear.
     */
    private val clearFieldLocalListener: View.OnClickListener = View.OnClickListener {
        binding.searchArea.localEditText.requestFocus()
        clearLocalField(true)
        localPresenter.localViewModel.resetLocalSearch()
        updateLocalList()
        showKeyboard(binding.searchArea.localEditText)
    }

    /**
     * Attached to both the recents layout and its RecyclerView. A touch-down anywhere there
     * dismisses editing in both fields and shows recents. The listener returns the view's own
     * onTouchEvent result, so scrolling and clicks on the list keep working.
     */
    private val layoutOnTouch: View.OnTouchListener = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideKeyboard()
            binding.searchArea.roleEditText.clearFocus()
            binding.searchArea.localEditText.clearFocus()
            showRecentsView()
        }
        view.performClick()
        view.onTouchEvent(event)
    }

    /**
     * Drives the location autocomplete from each edit of the location field; see the per-step
     * comments for the debounce.
     */
    private val localTextChangeListener: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(inputText: Editable?) {
            // The length is captured now so that the delayed check below can tell whether more
            // typing happened in between.
            val lengthOfInput = inputText?.length
            updateLocalClearButtonStatus()
            // If the field's text no longer matches the confirmed local's key, the confirmed local
            // is cleared. The field is then shown as invalid until the user picks an entry from
            // the list again.
            if (local != null && local?.key != inputText.toString()) {
                buildInvalidLocalField()
            }
            // Below the view model's minimum length, no request is sent and the list is reset at
            // once.
            if (lengthOfInput!! < localPresenter.localViewModel.minCharsCountToSearch) {
                localPresenter.localViewModel.resetLocalSearch()
                updateLocalList()
            } else {
                // 300 ms debounce. The Editable is live, so if "Reci" is typed within 300 ms of
                // "Rec", the callback posted at length 3 sees length 4 and skips, and only the
                // last callback searches. The search reads the field's current text, not the
                // captured length.
                localSearchHandler.postDelayed({
                    val nextLengthOfInput = inputText!!.length
                    if (lengthOfInput == nextLengthOfInput) {
                        localPresenter.searchLocal(binding.searchArea.localEditText.text.toString())
                    }
                }, 300)
            }
        }

        override fun beforeTextChanged(inputText: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * After clearing the role, the button is dimmed only if the location field is also empty; the
     * location's text is checked here, not the confirmed `local`.
     */
    private val clearFieldRoleListener: View.OnClickListener = View.OnClickListener {
        binding.searchArea.roleEditText.setText("")
        binding.searchArea.roleEditText.requestFocus()
        showKeyboard(binding.searchArea.roleEditText)

        val lengthOfInput = binding.searchArea.localEditText.text.length
        if (lengthOfInput == 0) {
            disableSearchButton()
        }
    }

    /**
     * Enter in the role field accepts the free text as typed, consuming only the key-down event.
     */
    private val roleOnKeyListener: View.OnKeyListener = View.OnKeyListener { _, keyCode, event ->
        var isEnter = false
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
            searchRoleWithCustomName(binding.searchArea.roleEditText.text)
            isEnter = true
        }
        isEnter
    }

    /**
     * Chooses the role source by text length. With 3 characters, for example "dev", it queries the
     * database. With "deve" and longer, it filters the adapter already loaded. With 1–2
     * characters, it clears the shown results. Empty text shows recents.
     */
    private val roleTextChangeListener: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(inputText: Editable?) {
            if (inputText.isNullOrEmpty()) {
                showRecentsView()
                // With no role text, the button is dimmed only when no location is confirmed
                // either.
                if (local == null) {
                    disableSearchButton()
                }
            } else {
                enableSearchButton()

                if(inputText?.length == 3) {
                    searchPresenter.searchRolesFromDatabase(inputText.toString())
                } else if(inputText!!.length > 3) {
                    rolesAdapter?.filter?.filter(inputText)
                } else {
                    rolesAdapter?.filterRolesResultsFinal = emptySet()
                    rolesAdapter?.notifyDataSetChanged()
                }

                showRoleList()
            }

            // changeRoleTextByList is set by onItemClickRole just before its setText. This
            // one-shot flag lets the watcher mark the search as coming from suggestions. Any later
            // edit, including Enter, resets it to a normal search.
            if (changeRoleTextByList) {
                isSearchBySuggestions = true
                changeRoleTextByList = false
            } else {
                isSearchBySuggestions = false
            }

            updateRoleClearButtonStatus()
        }

        override fun beforeTextChanged(inputText: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Shared by both fields; the view argument tells which field changed focus.
     */
    private val autocompleteFocusChangeListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
            if (view == binding.searchArea.roleEditText) {
                if (hasFocus) {
                    // With no roles loaded yet, it asks the role presenter to verify its data
                    // before the list is needed.
                    if (rolesAdapter == null || rolesAdapter!!.itemCount == 0) {
                        rolePresenter.verifyData()
                    }

                    // The active flags mirror focus so that onSaveInstanceState can restore which
                    // list was open.
                    roleTextIsActived = true
                    binding.searchArea.roleEditText.isCursorVisible = true
                    if (binding.searchArea.roleEditText.text.isNotEmpty()) {
                        showRoleList()
                    } else {
                        showRecentsView()
                    }
                    updateRoleClearButtonStatus()
                } else {
                    roleTextIsActived = false
                    binding.searchArea.roleEditText.isCursorVisible = false
                }
            } else if (view == binding.searchArea.localEditText) {
                if (hasFocus) {
                    // On location focus, the icon is refreshed, the adapter rebuilt and filtered
                    // by the current text, and the location list shown.
                    updateLocalField(true)
                    updateLocalList()
                    localTextIsActived = true
                    binding.searchArea.localEditText.isCursorVisible = true
                    localsAdapter?.filter?.filter(binding.searchArea.localEditText.text)
                    showLocalList()
                    updateLocalClearButtonStatus()
                } else {
                    updateLocalField(false)
                    localTextIsActived = false
                    binding.searchArea.localEditText.isCursorVisible = false
                }
            }
        }

    /**
     * The button's dimmed alpha does not block clicks. checkFields is the real gate, and the
     * suggestion flag set by the role watcher chooses the analytics and recent-search path.
     */
    private val searchListener: View.OnClickListener = View.OnClickListener {
        if (!checkFields()) {
            return@OnClickListener
        }

        if (isSearchBySuggestions) {
            openSearchResults(SearchResultsByType.BY_SUGGESTIONS)
        } else {
            openSearchResults(SearchResultsByType.BY_NORMAL_SEARCH)
        }
    }

    /**
     * Both adapters are replaced wholesale by updateRoleList and updateLocalList rather than
     * updated in place; null until first built.
     */
    private var rolesAdapter: RoleAutoCompleteAdapter? = null
    private var localsAdapter: LocalAutoCompleteAdapter? = null

    /**
     * Confirmed location: non-null only after buildValidLocalField, and cleared whenever the field
     * text stops matching its key.
     */
    private var local: LocalViewData? = null
    private var localTextIsActived = false
    private var roleTextIsActived = false

    private var changeRoleTextByList = false
    private var isSearchBySuggestions = false
    /**
     * Set while a results fragment is being opened or is on the child back stack, so repeated taps
     * cannot push a second one.
     */
    private var blockSearchButton: Boolean = false

    /**
     * Presenters are attached in onCreate and detached in onDestroy, so they outlive view
     * recreation.
     */
    val searchPresenter: SearchAutoCompletePresenter by inject()
    private val localPresenter: LocalPresenter by inject()
    private val rolePresenter: RolePresenter by inject()
    private val recentsPresenter: RecentsPresenter by inject()

    private var _binding: RootFragmentSearchautocompleteBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; accessing it outside that window throws.
     */
    private val binding get() = _binding!!

    private var localTextRestored = ""

    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Main-looper handler for the location debounce; its pending callbacks are dropped in
     * onDestroyView.
     */
    private val localSearchHandler = Handler(Looper.getMainLooper())

    /**
     * Each presenter gets this view before any work starts. The search and role presenters also
     * start their database worker threads here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchPresenter.onTakeView(this)
        searchPresenter.startWorkerThreadDatabase()
        localPresenter.onTakeView(this)
        rolePresenter.onTakeView(this)
        recentsPresenter.onTakeView(this)
        rolePresenter.startWorkerThreadDatabase()

        // On recreation the child back stack is restored but this listener is not, so it is
        // registered again to release blockSearchButton when results are popped.
        savedInstanceState?.run {
            addOnBackStackChangeListener()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // View binding is inflated here and released in onDestroyView.
        _binding = RootFragmentSearchautocompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildView(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        firebaseAnalyticsManager.sendSearchView()
    }

    /**
     * Field texts and active flags go into the Bundle. The confirmed location is kept by the
     * presenter and read back through recoveryStoredLocal.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ROLE_TEXT, binding.searchArea.roleEditText.text.toString())
        outState.putString(KEY_LOCAL_TEXT, binding.searchArea.localEditText.text.toString())
        outState.putBoolean(KEY_ROLE_FOCUS, roleTextIsActived)
        outState.putBoolean(KEY_LOCAL_FOCUS, localTextIsActived)
        localPresenter.saveLocal(local)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a search link waiting in the menu fragment is opened as soon as
        // this screen returns.
        checkIfNeedOpenResultsByLink()

        (activity as SessionActivity).menuFragment?.hideBottomBar()

        buildToolbarAndMenuIfNeeded()
    }

    override fun onBackPressed(): Boolean {
        // With no results on the child stack, back leaves the search screen through the menu
        // fragment and returns true as handled; otherwise the base class handles it.
        return if (childFragmentManager.backStackEntryCount == 0) {
            hideKeyboard()
            (activity as SessionActivity).menuFragment?.returnToPreviousFragment()
            (activity as SessionActivity).menuFragment?.showBottomBar()
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Saving the location here as well keeps it when the fragment stops without saving instance
     * state. Clearing focus also hides the keyboard.
     */
    override fun onStop() {
        localPresenter.saveLocal(local)
        removeRoleFocus()
        removeLocalFocus()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending debounced searches are removed before the binding is nulled, so no callback
        // reaches a null binding.
        localSearchHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onDestroy() {
        localPresenter.detachView()
        rolePresenter.detachView()
        searchPresenter.detachView()
        recentsPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Any previous listener is removed first, so at most one is registered however many times
     * results are opened. When the child stack empties, the search button is released, recents are
     * reloaded and the toolbar is rebuilt.
     */
    private fun addOnBackStackChangeListener() {
        childFragmentManager.run {
            backStackChangedListener?.let {
                removeOnBackStackChangedListener(it)
            }
            backStackChangedListener = FragmentManager.OnBackStackChangedListener {
                if (childFragmentManager.backStackEntryCount == 0) {
                    blockSearchButton = false

                    updateRecentsList()

                    buildToolbarAndMenuIfNeeded()
                }
            }

            backStackChangedListener?.let {
                addOnBackStackChangedListener(it)
            }
        }
    }

    /**
     * Icon used while the location field is being edited or holds unconfirmed text.
     */
    private fun getLocalImgFocused(): VectorDrawableCompat? {
        return VectorDrawableCompat.create(
            resources, R.drawable
                .ic_local_gray_off, null
        )
    }

    /**
     * Icon used when the location field is empty and unfocused, together with the hint.
     */
    private fun getLocalImgUnfocused(): VectorDrawableCompat? {
        return VectorDrawableCompat.create(
            resources, R.drawable
                .ic_local_blue, null
        )
    }

    /**
     * Icon used once a location is confirmed.
     */
    private fun getLocalImgFilled(): VectorDrawableCompat? {
        return VectorDrawableCompat.create(
            resources, R.drawable
                .ic_autocomplete_local, null
        )
    }

    /**
     * Restores the role text and active flags, then brightens the button if there is role text or
     * a confirmed location. It reopens the role list if the role field was active with 3 or more
     * characters, the location list if that field was active, or recents otherwise. It runs before
     * createListeners, so setText here fires no watcher.
     */
    private fun recoveryInstanceIfNeeded(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            recoveryStoredLocal()
            binding.searchArea.roleEditText.setText(
                it.getString(KEY_ROLE_TEXT),
                TextView.BufferType.NORMAL
            )
            roleTextIsActived = it.getBoolean(KEY_ROLE_FOCUS)
            localTextIsActived = it.getBoolean(KEY_LOCAL_FOCUS)
            if (local == null) {
                if (binding.searchArea.roleEditText.text.isNotEmpty()) {
                    enableSearchButton()
                }
            } else {
                enableSearchButton()
            }
            if (binding.searchArea.roleEditText.text.length >= 3 && roleTextIsActived) {
                searchPresenter.searchRolesFromDatabase(binding.searchArea.roleEditText.text.toString())
                showRoleList()
            } else if (localTextIsActived) {
                showLocalList()
            } else {
                showRecentsView()
            }
        }
    }

    /**
     * Esse método realiza os ajustes necessários pra que o menu inferior funcione junto com o resto da tela.
     */
    private fun buildToolbarAndMenuIfNeeded() {
        (activity as AppCompatActivity).setSupportActionBar(binding.searchArea.roleToolbar)

        // setSupportActionBar must run before supportActionBar is read; the binding's toolbar
        // becomes the action bar on each call.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        checkIfBottomTabNeedsToHide()
    }

    private fun buildView(savedInstanceState: Bundle?) {
        // Loading recents is told whether this is a restore, which buildRecentsList uses to choose
        // what to show.
        recentsPresenter.getRecentsSearchs(savedInstanceState != null)
        binding.searchArea.recentsLayout.setOnTouchListener(layoutOnTouch)
        binding.searchArea.recentsRecyclerView.setOnTouchListener(layoutOnTouch)
        binding.searchArea.localEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        // Recovery and the stored location are applied before createListeners, so restoring text
        // does not start searches or invalidate the restored location.
        recoveryInstanceIfNeeded(savedInstanceState)
        recoveryStoredLocal()
        createListeners()
    }

    /**
     * Opens results only when the menu fragment holds a non-empty search link.
     */
    private fun checkIfNeedOpenResultsByLink() {
        if (activity != null) {
            val menuFragment: MenuFragment? = (activity as SessionActivity).menuFragment

            menuFragment?.let {
                val searchLink = menuFragment.getSearchResultsByLink()
                if (searchLink.isNotEmpty()) {
                    openSearchResultsByExternalLink(
                        searchLink,
                        menuFragment.getSourceResultsByLink()
                    )
                }
            }
        }
    }

    /**
     * Public entry for results opened from the menu tabs. It uses the menu's search tab index and
     * the same tag as link results, so a later link can find and reuse this fragment.
     */
    fun openSearchResultsByTabs(filter: Filter) {
        val jayaMenu: MenuFragment? = (activity as SessionActivity).menuFragment
        val searchResultsFragment = SearchResultsFragment.newInstanceOpportunities(
            filter,
            jayaMenu!!.searchItemTab,
            null
        )

        childFragmentManager.let {
            val fragmentTransaction = it.beginTransaction()
            fragmentTransaction.replace(
                R.id.containerSearch,
                searchResultsFragment,
                "LINKS_SEARCH_RESULTS"
            )
                .run {
                    // commitAllowingStateLoss lets this run even after state is saved, at the cost
                    // that the transaction may be lost if the activity is later restored.
                    searchResultsFragment.tabsSearch = true
                    addToBackStack(getString(R.string.back_stack_search_to_results))
                    addOnBackStackChangeListener()
                    commitAllowingStateLoss()

                    hideKeyboard()
                }
        }
    }

    private fun openSearchResultsByExternalLink(
        locationArg: String,
        positionInMenu: Int
    ) {
        // Looks for link results already on screen under the shared tag.
        val siteSearchResultsFragment = childFragmentManager
            .findFragmentByTag("LINKS_SEARCH_RESULTS") as? SearchResultsFragment
        val newFilter = Filter(locationArg)

        if (siteSearchResultsFragment?.isVisible == true) {
            val previousFilter =
                siteSearchResultsFragment.presenter.filter.input
            // Case-insensitive match: a visible "Java" search given the link "java" is kept and
            // re-attached without adding to the back stack. A different term instead updates the
            // filter and restarts the search in the same fragment.
            if (previousFilter.equals(locationArg, ignoreCase = true)) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.containerSearch, siteSearchResultsFragment, "LINKS_SEARCH_RESULTS")
                    .run {
                        commit()
                    }
            } else {
                siteSearchResultsFragment.presenter.filter = newFilter
                siteSearchResultsFragment.startNewSearch()
            }
        } else {
            (activity as SessionActivity).menuFragment?.setSearchTabAsCurrentItem()
            val searchResultsFragment = SearchResultsFragment.newInstanceOpportunities(
                newFilter,
                (activity as SessionActivity).menuFragment!!.currentItemTab,
                positionInMenu
            )

            childFragmentManager
                .beginTransaction()
                .replace(R.id.containerSearch, searchResultsFragment, "LINKS_SEARCH_RESULTS")
                .run {
                    addToBackStack(getString(R.string.back_stack_search_to_results))
                    addOnBackStackChangeListener()
                    commitAllowingStateLoss()
                }
        }
    }

    /**
     * Rebuilds the location adapter from the presenter's view model on every call, which is how
     * all location messages and results reach the screen. The filter text is the restored text if
     * any. Otherwise, if the view model lacks informational content, suggestions are requested and
     * the field text is used; else the waiting-results string is used.
     */
    override fun updateLocalList() {
        activity?.run {
            localsAdapter = LocalAutoCompleteAdapter(
                localPresenter.localViewModel,
                this,
                this@SearchAutoCompleteFragment, true
            )
            binding.searchArea.localRecyclerView.apply {
                adapter = localsAdapter
                layoutManager = LinearLayoutManager(this@run)
            }

            if (localTextRestored.isNotEmpty()) {
                localsAdapter?.filter?.filter(localTextRestored)
            } else {
                if (localPresenter.localViewModel.hasNotAInfoContent()) {
                    localPresenter.bringSuggestions(this@run.baseContext)
                    localsAdapter?.filter?.filter(binding.searchArea.localEditText.text)
                } else {
                    localsAdapter?.filter?.filter(getString(R.string.search_local_waiting_results_message))
                }
            }
        }
    }

    /**
     * Picking a location ends editing, hides the keyboard, confirms the entry and returns to
     * recents.
     */
    override fun onItemClickLocal(newLocal: LocalViewData) {
        binding.searchArea.localEditText.clearFocus()
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.searchArea.localEditText.windowToken, 0)
        buildValidLocalField(newLocal)
        showRecentsView()
        enableSearchButton()
    }

    /**
     * Adds the wait message only if the list does not hold one already, so repeated calls do not
     * rebuild the list each time.
     */
    override fun showWaitMessage() {
        context?.run {
            if (localPresenter.localViewModel.listDoesNotContainAnWaitMessage(this)) {
                localPresenter.localViewModel.setWaitMessage(this)
                updateLocalList()
            }
        }
    }

    override fun showErrorMessage() {
        context?.let {
            localPresenter.localViewModel.setErrorMessage(it)
            updateLocalList()
        }
    }

    override fun showNonContentMessage() {
        context?.let {
            localPresenter.localViewModel.setNoFoundMessage(it)
            updateLocalList()
        }
    }

    override fun showFilterResults() {
        updateLocalList()
    }

    /**
     * The shadow background marks an open list; only the location list stays visible.
     */
    private fun showLocalList() {
        binding.searchArea.localLayout.setBackgroundResource(R.drawable.autocomplete_local_shadow)
        binding.searchArea.roleRecyclerView.visibility = View.GONE
        binding.searchArea.recentsLayout.visibility = View.GONE
        binding.searchArea.localRecyclerView.visibility = View.VISIBLE
    }

    private fun removeLocalFocus() {
        binding.searchArea.localEditText.clearFocus()
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.searchArea.localEditText.windowToken, 0)
    }

    /**
     * Hides the bottom bar only when the menu's current tab is the search tab.
     */
    private fun checkIfBottomTabNeedsToHide() {
        if ((activity as SessionActivity).menuFragment!!.currentItemTab ==
            (activity as SessionActivity).menuFragment!!.searchItemTab
        ) {
            (activity as SessionActivity).menuFragment!!.hideBottomBar()
        }
    }

    /**
     * The clear button is shown only while the field has text.
     */
    private fun updateLocalClearButtonStatus() {
        if (binding.searchArea.localEditText.text.isNullOrEmpty()) {
            binding.searchArea.localAutocompleteClear.visibility = View.GONE
        } else {
            binding.searchArea.localAutocompleteClear.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the location the presenter kept from saveLocal, if any, as a confirmed one.
     */
    private fun recoveryStoredLocal() {
        val storedLocal = localPresenter.retrieveLocal()
        storedLocal?.let {
            buildValidLocalField(storedLocal)
        }
    }

    private fun showKeyboard(input: EditText) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, 0)
    }

    /**
     * alreadyHasFocus picks the style: focused gets an empty hint and the editing icon, unfocused
     * gets the hint text and the empty icon. Clearing drops the confirmed location; the button is
     * dimmed only if the role is empty too.
     */
    private fun clearLocalField(alreadyHasFocus: Boolean) {
        binding.searchArea.localEditText.setText("")
        local = null
        if (alreadyHasFocus) {
            binding.searchArea.localEditText.hint = ""
            binding.searchArea.localAutocompleteImage
                .setImageDrawable(getLocalImgFocused())
        } else {
            binding.searchArea.localEditText.hint = getString(R.string.local_text_edit_hint)
            binding.searchArea.localAutocompleteImage
                .setImageDrawable(getLocalImgUnfocused())
        }

        val lengthOfInput = binding.searchArea.roleEditText.text.length
        if (lengthOfInput == 0) {
            disableSearchButton()
        }
    }

    /**
     * Called when the text no longer matches the confirmed key. The location is dropped, but the
     * text stays, and the icon shows editing unless the field is empty.
     */
    private fun buildInvalidLocalField() {
        local = null
        if (binding.searchArea.localEditText.text.isEmpty()) {
            binding.searchArea.localAutocompleteImage
                .setImageDrawable(getLocalImgUnfocused())
        } else {
            binding.searchArea.localAutocompleteImage
                .setImageDrawable(getLocalImgFocused())
        }

        val lengthOfInput = binding.searchArea.roleEditText.text.length
        if (lengthOfInput == 0) {
            disableSearchButton()
        }
    }

    /**
     * The text is set before `local` is assigned, so the location watcher still compares against
     * the previous location. The new one is assigned right after, and the field ends up confirmed.
     */
    private fun buildValidLocalField(newLocal: LocalViewData) {
        binding.searchArea.localEditText.setText(newLocal.key)
        local = newLocal
        binding.searchArea.localAutocompleteClear.visibility = View.VISIBLE
        binding.searchArea.localAutocompleteImage
            .setImageDrawable(getLocalImgFilled())
        enableSearchButton()
    }

    /**
     * Chooses the icon from focus and confirmation. A confirmed location always shows the filled
     * icon. Otherwise a focused field clears the hint, and an unfocused one shows the hint only
     * when empty.
     */
    private fun updateLocalField(alreadyHasFocus: Boolean) {
        if (alreadyHasFocus) {
            if (local != null && !local!!.key.isNullOrEmpty()) {
                binding.searchArea.localAutocompleteImage
                    .setImageDrawable(getLocalImgFilled())
            } else {
                binding.searchArea.localEditText.hint = ""
                binding.searchArea.localAutocompleteImage
                    .setImageDrawable(getLocalImgFocused())
            }
        } else {
            if (local != null && !local!!.key.isNullOrEmpty()) {
                binding.searchArea.localAutocompleteImage
                    .setImageDrawable(getLocalImgFilled())
            } else if (binding.searchArea.localEditText.text.isEmpty()) {
                binding.searchArea.localEditText.hint = getString(R.string.local_text_edit_hint)
                binding.searchArea.localAutocompleteImage
                    .setImageDrawable(getLocalImgUnfocused())
            } else {
                binding.searchArea.localAutocompleteImage
                    .setImageDrawable(getLocalImgFocused())
            }
        }
    }

    /**
     * filterRolesResultsFinal starts as the full set, so all loaded roles show until the watcher
     * filters them.
     */
    override fun updateRoleList(roles: MutableSet<Role>) {
        activity?.run {
            rolesAdapter = RoleAutoCompleteAdapter(roles, this, this@SearchAutoCompleteFragment)
            rolesAdapter!!.filterRolesResultsFinal = roles
            binding.searchArea.roleRecyclerView.apply {
                adapter = rolesAdapter
                layoutManager = LinearLayoutManager(this@run)
            }
        }
    }

    /**
     * The flag is set before setText so the role watcher, which runs during setText, records the
     * search as by suggestions.
     */
    override fun onItemClickRole(role: Role) {
        changeRoleTextByList = true
        binding.searchArea.roleEditText.setText(role.value)
        removeRoleFocus()
        showRecentsView()
    }

    private fun showRoleList() {
        binding.searchArea.localLayout.setBackgroundResource(R.drawable.autocomplete_local_shadow)
        binding.searchArea.roleRecyclerView.visibility = View.VISIBLE
        binding.searchArea.recentsLayout.visibility = View.GONE
        binding.searchArea.localRecyclerView.visibility = View.GONE
    }

    /**
     * Re-setting the same text runs the role watcher, which marks the search as normal, then
     * leaves the field; it does not open results.
     */
    private fun searchRoleWithCustomName(input: CharSequence) {
        binding.searchArea.roleEditText.setText(input)
        removeRoleFocus()
    }

    private fun removeRoleFocus() {
        binding.searchArea.roleEditText.clearFocus()
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.searchArea.roleEditText.windowToken, 0)
    }

    private fun updateRoleClearButtonStatus() {
        if (binding.searchArea.roleEditText.text.isNullOrEmpty()) {
            binding.searchArea.roleAutocompleteClear.visibility = View.GONE
        } else {
            binding.searchArea.roleAutocompleteClear.visibility = View.VISIBLE
        }
    }

    /**
     * Only the alpha changes; clicks still reach searchListener in both states.
     */
    private fun enableSearchButton() {
        binding.searchArea.searchButton.alpha = 1f
    }

    private fun disableSearchButton() {
        binding.searchArea.searchButton.alpha = 0.5f
    }

    /**
     * Installs the recents adapter and chooses what to show. On a fresh load, recents are always
     * shown. On a restore, they are shown only when both fields are empty and neither was active,
     * so a restored open list stays open. An active role field with fewer than 3 characters also
     * gets recents.
     */
    override fun buildRecentsList(recents: MutableList<RecentSearch>, isStateSaved: Boolean) {
        activity?.run {
            val recentsAdapter = RecentsAdapter(recents, this, this@SearchAutoCompleteFragment)
            binding.searchArea.recentsRecyclerView.apply {
                adapter = recentsAdapter
                layoutManager = LinearLayoutManager(this@run)
            }

            if (roleTextIsActived) {
                if (binding.searchArea.roleEditText.text.length < 3) {
                    showRecentsView()
                }
            }

            if (isStateSaved) {
                if (binding.searchArea.localEditText.text.isEmpty()
                    && !localTextIsActived
                    && binding.searchArea.roleEditText.text.isEmpty()
                    && !roleTextIsActived
                ) {
                    showRecentsView()
                }
            } else {
                showRecentsView()
            }
        }
    }

    private fun updateRecentsList() {
        recentsPresenter.getRecentsSearchs(false)
    }

    /**
     * Only the recents panel can become visible here, and only when recent searches exist;
     * otherwise all three panels are hidden.
     */
    private fun showRecentsView() {
        binding.searchArea.localLayout.setBackgroundResource(android.R.color.white)
        if (recentsPresenter.thereAreRecentSearches()) {
            binding.searchArea.recentsLayout.visibility = View.VISIBLE
            binding.searchArea.localRecyclerView.visibility = View.GONE
            binding.searchArea.roleRecyclerView.visibility = View.GONE
        } else {
            binding.searchArea.recentsLayout.visibility = View.GONE
            binding.searchArea.localRecyclerView.visibility = View.GONE
            binding.searchArea.roleRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Fills both fields from the recent search and opens results at once. An empty location clears
     * the field in unfocused style. Otherwise a city location is confirmed, with an accent-free
     * search value. Searches opened this way are not saved again as recent.
     */
    override fun onItemClickRecent(recent: RecentSearch) {
        binding.searchArea.roleEditText.setText(recent.role)

        binding.searchArea.localEditText.setText(recent.local)

        if (recent.local.isNullOrEmpty()) {
            clearLocalField(false)
        } else {
            buildValidLocalField(
                LocalViewData(
                    recent.local, recent.local.removeAccents(),
                    LocalType.CITY
                )
            )
        }

        removeLocalFocus()
        removeRoleFocus()
        showRecentsView()
        enableSearchButton()

        openSearchResults(SearchResultsByType.BY_RECENTS)
    }

    /**
     * Order matters: this runs last in buildView, after restored text is applied.
     */
    private fun createListeners() {
        binding.searchArea.roleEditText.setOnKeyListener(roleOnKeyListener)
        binding.searchArea.roleEditText.addTextChangedListener(roleTextChangeListener)
        binding.searchArea.roleEditText.onFocusChangeListener = autocompleteFocusChangeListener
        binding.searchArea.roleAutocompleteClear.setOnClickListener(clearFieldRoleListener)
        binding.searchArea.localEditText.addTextChangedListener(localTextChangeListener)
        binding.searchArea.localEditText.setOnKeyListener(localOnKeyListener)
        binding.searchArea.localEditText.onFocusChangeListener = autocompleteFocusChangeListener
        binding.searchArea.localAutocompleteClear.setOnClickListener(clearFieldLocalListener)
        binding.searchArea.searchButton.setOnClickListener(searchListener)
    }

    /**
     * Opens results of the given type. A recent search is saved only for normal and suggestion
     * searches, with the role text and the location key or "" when none is confirmed.
     */
    private fun openSearchResults(searchResultsByType: SearchResultsByType) {
        // Requires an attached activity, no results already opening and a visible application. The
        // block is set before the connection check and released again when there is no connection.
        if (activity != null && !blockSearchButton && LifecycleHandler.isApplicationVisible()) {
            blockSearchButton = true

            hideKeyboard()

            if (searchPresenter.netConnection.isThereInternetConnection()) {

                val date = Date()
                val fragment: SearchResultsFragment

                // Types are compared by their `type` values; each of the three types sends its own
                // analytics event.
                if (searchResultsByType.type == SearchResultsByType.BY_NORMAL_SEARCH.type) {
                    firebaseAnalyticsManager.sendSearchByCustomRole()

                    val role: String = binding.searchArea.roleEditText.text.toString()
                    val keyOrEmpty = local?.key ?: ""

                    recentsPresenter.saveRecentSearch(
                        RecentSearch(
                            role = role,
                            local = keyOrEmpty,
                            updateDate = date.time
                        )
                    )
                } else if (searchResultsByType.type == SearchResultsByType.BY_SUGGESTIONS.type) {
                    firebaseAnalyticsManager.sendSearchBySuggestions()

                    val role: String = binding.searchArea.roleEditText.text.toString()
                    val keyOrEmpty = local?.key ?: ""

                    recentsPresenter.saveRecentSearch(
                        RecentSearch(
                            role = role,
                            local = keyOrEmpty,
                            updateDate = date.time
                        )
                    )
                } else if (searchResultsByType.type == SearchResultsByType.BY_RECENTS.type) {
                    firebaseAnalyticsManager.sendSearchByRecents()
                }

                // The filter uses the confirmed location's search value, null when none is
                // confirmed, together with the raw role text.
                val filter = searchPresenter.getFilter(
                    context,
                    local?.searchValue, binding.searchArea.roleEditText.text.toString()
                )

                fragment = SearchResultsFragment.newInstanceOpportunities(
                    filter,
                    (activity as SessionActivity).menuFragment!!.currentItemTab,
                    null
                )

                firebaseAnalyticsManager.sendActionSearch(filter.input, filter.place)

                // Uses commit, which throws if state is already saved, unlike the link paths; the
                // visibility check above gates this call.
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.containerSearch, fragment, "SearchResultsFragment")
                    .run {
                        addToBackStack(getString(R.string.back_stack_search_to_results))
                        addOnBackStackChangeListener()
                        commit()
                    }
            } else {
                // With no connection, the block is released so the user can retry after the alert.
                blockSearchButton = false
                showAlert(null, Messages.ERROR_CONNECTION)
            }
        }
    }

    /**
     * Rejects typed but unpicked location text first, then the case where both role and confirmed
     * location are empty. For example, role "" with location "Recife" not picked fails the first
     * check, and role "dev" with an empty location passes.
     */
    private fun checkFields(): Boolean {
        if (local == null && binding.searchArea.localEditText.text.isNotEmpty()) {
            showMessage("É necessário selecionar um local da lista")
            return false
        }

        if (binding.searchArea.roleEditText.text.isEmpty() && local == null) {
            showMessage("É necessário preencher pelo menos um campo")
            return false
        }
        return true
    }

    /**
     * Bundle keys used by onSaveInstanceState and recoveryInstanceIfNeeded.
     */
    companion object {
        const val KEY_ROLE_TEXT = "roleTextSaved"
        const val KEY_LOCAL_TEXT = "localTextSaved"
        const val KEY_ROLE_FOCUS = "roleFocus"
        const val KEY_LOCAL_FOCUS = "localFocus"
    }
}
