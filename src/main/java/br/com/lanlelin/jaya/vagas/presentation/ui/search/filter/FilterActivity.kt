/*
 * Screen where the user narrows search results by locations, benefits, areas, levels, hiring
 * types, PCD and pet options, then hands the choice back to the caller. Facets and the current
 * Filter come from the intent extras, or from the saved state after recreation. buildFilters then
 * creates one RecyclerView adapter per non-empty facet list and shows its short list. Applied
 * selections are marked next, and on recreation the adapters' saved full lists override them.
 * Section footers switch between short and full lists, and the apply button copies the adapters'
 * selections into filter and finishes with RESULT_OK.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.filter

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.HiringTypesAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.databinding.ActivityFilterBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Facets
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.FilterType
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors

import org.koin.android.ext.android.inject

/**
 * Full alpha marks a PCD row that can be used; the 0.4 value below dims the row whose checkbox is
 * disabled because the other PCD option is ticked.
 */
private const val checkboxEnabledAlpha = 1.0f
private const val checkboxDisabledAlpha = 0.4f

class FilterActivity : BaseSessionActivity(), IFilter.View {

    private lateinit var binding: ActivityFilterBinding
    private var localsAdapter: FilterLocalsAdapter? = null
    private var benefitsAdapter: FilterBenefitsAdapter? = null
    private var areasAdapter: FilterAreasAdapter? = null
    private var levelsAdapter: FilterLevelsAdapter? = null
    private var hiringTypeAdapter: FilterHiringTypeAdapter? = null
    /**
     * Bundle keys under which each section's full adapter list, with its checked flags, is saved
     * and read back on recreation.
     */
    private var AllLocalsKey = "AllLocals"
    private var AllBenefitsKey = "AllBenefits"
    private var AllAreasKey = "AllAreas"
    private var AllLevelsKey = "AllLevels"
    private var allHiringTypesKey = "AllHiringTypes"
    val presenter: FilterPresenter by inject()
    private val hiringTypeAnalyticsEvents: HiringTypesAnalyticsEvents by inject()

    /**
     * Facets received from the caller; if no extras arrive it stays null, buildFilters creates no
     * adapters and the sections keep their layout defaults.
     */
    private var facets: Facets? = null
    /**
     * Non-empty facet lists, kept to count items for the footer decision and to pass to each
     * adapter's showLongList.
     */
    private var currentLocals: List<FilterType>? = null
    private var currentBenefits: List<FilterType>? = null
    private var currentAreas: List<FilterType>? = null
    private var currentLevels: List<FilterType>? = null
    private var currentHiringTypes: List<FilterType>? = null
    /**
     * Filter as received; it keeps those values until saveFilter overwrites it on apply, so
     * unapplied ticks survive recreation only through the adapters' saved lists.
     */
    private var filter: Filter = Filter()
    /**
     * Number of rows a short list holds, matching the three-item cut in the adapters'
     * showShortList.
     */
    private val seeMoreCountRange: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views inflated afterwards use it.
        setTheme(R.style.AppTheme)
        ThemesColors.setupStatusBarColor(this)
        ThemesColors.setInitialBackground(this)

        super.onCreate(savedInstanceState)
        binding = ActivityFilterBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        // The presenter is attached before any data is loaded and detached again in onDestroy.
        presenter.onTakeView(this)
        getAllData(savedInstanceState)
        createListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves facets and the filter as received, so getIntentExtras can rebuild the same
        // sections from this bundle instead of from the intent.
        outState.putParcelable("searchResultsBundleFilterFacets", facets)
        outState.putParcelable("searchResultsBundleFilter", filter)
        // Each section's full list is saved with its checked flags, which keeps selections made
        // but not yet applied; a missing adapter, or a list that is not an ArrayList, is saved as
        // an empty list.
        outState.putParcelableArrayList(
            AllLocalsKey,
            localsAdapter?.allLocals as? ArrayList<FilterType> ?: ArrayList()
        )
        outState.putParcelableArrayList(
            AllBenefitsKey,
            benefitsAdapter?.allBenefits as? ArrayList<FilterType> ?: ArrayList()
        )
        outState.putParcelableArrayList(
            AllAreasKey,
            areasAdapter?.allAreas as? ArrayList<FilterType> ?: ArrayList()
        )
        outState.putParcelableArrayList(
            AllLevelsKey,
            levelsAdapter?.allLevels as? ArrayList<FilterType> ?: ArrayList()
        )
        outState.putParcelableArrayList(
            allHiringTypesKey,
            hiringTypeAdapter?.allHiringTypes as? ArrayList<FilterType> ?: ArrayList()
        )
    }

    /**
     * Order matters: facets and filter must be loaded before buildFilters creates the adapters,
     * applied selections are marked next, and saved in-progress state goes last so it overrides
     * them.
     */
    private fun getAllData(savedInstanceState: Bundle?) {
        getIntentExtras(savedInstanceState)
        buildFilters()
        fillSelectedItemsIfNeeded()
        recoveryTempSelectedItems(savedInstanceState)
    }

    // Typed Bundle getters are only available from API 33 on
    private fun recoveryTempSelectedItems(savedInstanceState: Bundle?) {
        // Runs only after recreation; each adapter copies the saved checked flags onto its own
        // items by id, and a missing key yields null.
        if (savedInstanceState != null) {
            localsAdapter?.fillTempSelectedItems(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(AllLocalsKey, FilterType::class.java)
                } else {
                    savedInstanceState.getParcelableArrayList<FilterType>(AllLocalsKey)
                }
            )
            benefitsAdapter?.fillTempSelectedItens(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(AllBenefitsKey, FilterType::class.java)
                } else {
                    savedInstanceState.getParcelableArrayList<FilterType>(AllBenefitsKey)
                }
            )
            areasAdapter?.fillTempSelectedItens(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(AllAreasKey, FilterType::class.java)
                } else {
                    savedInstanceState.getParcelableArrayList<FilterType>(AllAreasKey)
                }
            )
            levelsAdapter?.fillTempSelectedItems(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(AllLevelsKey, FilterType::class.java)
                } else {
                    savedInstanceState.getParcelableArrayList<FilterType>(AllLevelsKey)
                }
            )
            hiringTypeAdapter?.fillTempSelectedItems(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(allHiringTypesKey, FilterType::class.java)
                } else {
                    savedInstanceState.getParcelableArrayList<FilterType>(allHiringTypesKey)
                }
            )
        }
    }

    private fun getIntentExtras(savedInstanceState: Bundle?) {

        // On first launch both values come from the intent; with no extras, facets stays null and
        // filter keeps its default. After recreation only the saved bundle is read.
        if (savedInstanceState == null) {
            intent?.extras?.let {
                facets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("searchResultsBundleFilterFacets", Facets::class.java)
                } else {
                    it.getParcelable<Parcelable>("searchResultsBundleFilterFacets") as? Facets
                }
                // A missing filter, or one that fails the cast, falls back to an empty Filter, so
                // later code reads its fields without null checks.
                filter = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("searchResultsBundleFilter", Filter::class.java)
                } else {
                    it.getParcelable<Parcelable>("searchResultsBundleFilter") as? Filter
                }) ?: Filter()
            }

        } else {
            facets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable("searchResultsBundleFilterFacets", Facets::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>("searchResultsBundleFilterFacets") as? Facets
            }
            filter = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable("searchResultsBundleFilter", Filter::class.java)
            } else {
                savedInstanceState.getParcelable<Parcelable>("searchResultsBundleFilter") as? Filter
            }) ?: Filter()
        }
    }

    private fun buildFilters() {
        // Each facet list that has items gets an adapter, a short list and a visible section; an
        // empty list hides the section, and a null facets leaves every adapter null.
        facets?.let { facet ->

            with(facet.locals) {
                if (this.isNotEmpty()) {
                    currentLocals = this
                    buildLocalsList()
                    showShortLocalsList()
                    binding.filterLocalsLayout.visibility = View.VISIBLE
                } else {
                    binding.filterLocalsLayout.visibility = View.GONE
                }
            }

            with(facet.benefits) {
                if (this.isNotEmpty()) {
                    currentBenefits = this
                    buildBenefitsList()
                    showShortBenefitsList()
                    binding.filterBenefitsLayout.visibility = View.VISIBLE
                } else {
                    binding.filterBenefitsLayout.visibility = View.GONE
                }
            }

            with(facet.areas) {
                if (this.isNotEmpty()) {
                    currentAreas = this
                    buildAreasList()
                    showShortAreasList()
                    binding.filterAreasRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.filterAreasRecyclerView.visibility = View.GONE
                }
            }

            with(facet.levels) {
                if (this.isNotEmpty()) {
                    currentLevels = this
                    buildLevelsList()
                    showShortLevelsList()
                    binding.filterLevelsLayout.visibility = View.VISIBLE
                } else {
                    binding.filterLevelsLayout.visibility = View.GONE
                }
            }

            with(facet.hiringTypes) {
                if (this.isNotEmpty()) {
                    currentHiringTypes = this
                    buildHiringTypesList()
                    showShortHiringTypesList()
                    binding.filterHiringTypesLayout.visibility = View.VISIBLE
                } else {
                    binding.filterHiringTypesLayout.visibility = View.GONE
                }
            }
        }
    }


    private fun createListeners() {
        binding.filterLocalsFooter.setOnClickListener(localsBottomClickListener)
        binding.filterBenefitsFooter.setOnClickListener(benefitBottomClickListener)
        binding.filterAreasFooter.setOnClickListener(areaBottomClickListener)
        binding.filterLevelsFooter.setOnClickListener(levelBottomClickListener)
        binding.filterHiringTypesFooter.setOnClickListener(hiringTypesBottomClickListener)
        binding.filterApplyButton.setOnClickListener(filterApplyListener)
        binding.filterToolbarClose.setOnClickListener(closeListener)
        // Each PCD click updates the opposite checkbox, so at most one of the two options can be
        // ticked.
        binding.checkboxOnlyPcd.setOnClickListener(
            checkboxClickListener(CheckboxPCDStatus.SHOW_ONLY_PCD)
        )
        binding.checkboxNoPcd.setOnClickListener(
            checkboxClickListener(CheckboxPCDStatus.DO_NOT_SHOW_PCD)
        )
    }

    /**
     * The listener reads the clicked box's new state and enables or disables the opposite box.
     * SHOW_ALL has no checkbox of its own, so its branch does nothing.
     */
    private fun checkboxClickListener(status: CheckboxPCDStatus): View.OnClickListener {
        return View.OnClickListener {
            when (status) {
                CheckboxPCDStatus.SHOW_ALL -> {
                }

                CheckboxPCDStatus.SHOW_ONLY_PCD -> {
                    handleCheckbox(
                        checkBox = binding.checkboxNoPcd,
                        checkBoxLayout = binding.filterNoPcdLayout,
                        anotherChoiceIsChecked = binding.checkboxOnlyPcd.isChecked
                    )
                }

                CheckboxPCDStatus.DO_NOT_SHOW_PCD -> {
                    handleCheckbox(
                        checkBox = binding.checkboxOnlyPcd,
                        checkBoxLayout = binding.filterOnlyPcdLayout,
                        anotherChoiceIsChecked = binding.checkboxNoPcd.isChecked
                    )
                }
            }
        }
    }

    /**
     * While the other option is ticked, checkBox is disabled and its row dimmed to 0.4 alpha;
     * otherwise it is enabled at full alpha. Example: ticking only-PCD passes true, so the no-PCD
     * box is disabled at 0.4.
     */
    private fun handleCheckbox(
        checkBox: CheckBox,
        checkBoxLayout: LinearLayout,
        anotherChoiceIsChecked: Boolean
    ) {
        checkBox.apply {
            isEnabled = !anotherChoiceIsChecked
        }
        checkBoxLayout.alpha = if (anotherChoiceIsChecked) checkboxDisabledAlpha else checkboxEnabledAlpha
    }

    /**
     * Marks the caller's applied selections in each adapter and sets the checkboxes from the same
     * filter.
     */
    private fun fillSelectedItemsIfNeeded() {
        localsAdapter?.fillSelectedItems(filter.locals)
        benefitsAdapter?.fillSelectedItens(filter.benefits)
        areasAdapter?.fillSelectedItens(filter.areas)
        levelsAdapter?.fillSelectedItens(filter.levels)
        hiringTypeAdapter?.fillTempSelectedItems(filter.hiringTypes)

        // isPCD true ticks only-PCD, false ticks no-PCD, and null leaves both unticked.
        binding.checkboxOnlyPcd.isChecked = isOnlyPcd(filter.isPCD)
        binding.checkboxNoPcd.isChecked = isWithoutPcd(filter.isPCD)
        // Both calls run so that a restored tick also disables and dims the opposite option, the
        // same as a click would.
        handleCheckbox(
            checkBox = binding.checkboxNoPcd,
            checkBoxLayout = binding.filterNoPcdLayout,
            anotherChoiceIsChecked = binding.checkboxOnlyPcd.isChecked
        )
        handleCheckbox(
            checkBox = binding.checkboxOnlyPcd,
            checkBoxLayout = binding.filterOnlyPcdLayout,
            anotherChoiceIsChecked = binding.checkboxNoPcd.isChecked
        )
        // A null isPET shows the pet box unticked.
        binding.checkboxPet.isChecked = filter.isPET ?: false
    }

    private fun isWithoutPcd(pcd: Boolean?) = pcd == false

    private fun isOnlyPcd(pcd: Boolean?) = pcd == true

    private fun buildLocalsList() {
        // Wraps the facet list in a new adapter; if the list is not an ArrayList, the adapter gets
        // an empty list instead.
        currentLocals?.let {
            localsAdapter = FilterLocalsAdapter(this, it as? ArrayList<FilterType> ?: ArrayList())

            binding.filterLocalsRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.filterLocalsRecyclerView.adapter = localsAdapter
        }
    }

    private fun showShortLocalsList() {

        // With at most 3 items the short list already shows them all, so the footer is hidden;
        // with 4 or more the footer reads see more.
        currentLocals?.let {
            localsAdapter?.showShortList()

            if (it.count().needToShowMoreItemsButton()) {
                hideLocalsFooter()
            } else {
                updateBottomLocals(true)
            }
        }
    }

    private fun showLongLocalsList() {

        // Gives the adapter the full facet list and switches the footer to see less.
        currentLocals?.let {
            localsAdapter?.showLongList(it)
            updateBottomLocals(false)
        }
    }

    private fun hideLocalsFooter() {
        binding.filterLocalsFooter.visibility = View.GONE
    }

    /**
     * The label set here is what the footer click listener reads to decide whether to expand or
     * collapse.
     */
    private fun updateBottomLocals(showMore: Boolean) {
        if (showMore) {
            binding.filterLocalsFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterLocalsFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterLocalsFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterLocalsFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    private fun buildHiringTypesList() {
        // Hiring types follow the same build, short-list and footer flow as locals.
        currentHiringTypes?.let {
            hiringTypeAdapter =
                FilterHiringTypeAdapter(this, it as? ArrayList<FilterType> ?: ArrayList())
            binding.filterHiringTypesRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.filterHiringTypesRecyclerView.adapter = hiringTypeAdapter
        }
    }

    private fun showShortHiringTypesList() {
        currentHiringTypes?.let {
            hiringTypeAdapter?.showShortList()

            if (it.count().needToShowMoreItemsButton()) {
                hideHiringTypesFooter()
            } else {
                updateBottomHiringTypes(true)
            }
        }
    }

    private fun showLongHiringTypesList() {
        currentHiringTypes?.let {
            hiringTypeAdapter?.showLongList(it)
            updateBottomHiringTypes(false)
        }
    }

    private fun hideHiringTypesFooter() {
        binding.filterHiringTypesFooter.visibility = View.GONE
    }

    private fun updateBottomHiringTypes(showMore: Boolean) {
        if (showMore) {
            binding.filterHiringTypesFooterText.text =
                getString(R.string.filter_see_more_button_text)
            binding.filterHiringTypesFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterHiringTypesFooterText.text =
                getString(R.string.filter_see_less_button_text)
            binding.filterHiringTypesFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    private fun buildBenefitsList() {
        // Benefits follow the same build, short-list and footer flow as locals.
        currentBenefits?.let {
            benefitsAdapter = FilterBenefitsAdapter(this, it as? ArrayList<FilterType> ?: ArrayList())
            binding.filterBenefitsRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.filterBenefitsRecyclerView.adapter = benefitsAdapter
        }
    }

    private fun showShortBenefitsList() {
        currentBenefits?.let {
            benefitsAdapter?.showShortList()

            if (it.count().needToShowMoreItemsButton()) {
                hideBenefitFooter()
            } else {
                updateBottomBenefits(true)
            }
        }
    }

    private fun showLongBenefitsList() {
        currentBenefits?.let {
            benefitsAdapter?.showLongList(it)
            updateBottomBenefits(false)
        }
    }

    private fun hideBenefitFooter() {
        binding.filterBenefitsFooter.visibility = View.GONE
    }

    private fun updateBottomBenefits(showMore: Boolean) {
        if (showMore) {
            binding.filterBenefitsFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterBenefitsFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterBenefitsFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterBenefitsFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    private fun buildAreasList() {
        // Areas follow the same build, short-list and footer flow as locals.
        currentAreas?.let {
            areasAdapter = FilterAreasAdapter(this, it as? ArrayList<FilterType> ?: ArrayList())
            binding.filterAreasRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.filterAreasRecyclerView.adapter = areasAdapter
        }
    }

    private fun showShortAreasList() {
        currentAreas?.let {
            areasAdapter?.showShortList()

            if (it.count().needToShowMoreItemsButton()) {
                hideAreaFooter()
            } else {
                updateBottomAreas(true)
            }
        }
    }

    private fun showLongAreasList() {
        currentAreas?.let {
            areasAdapter?.showLongList(it)
            updateBottomAreas(false)
        }
    }

    private fun hideAreaFooter() {
        binding.filterAreasFooter.visibility = View.GONE
    }

    private fun updateBottomAreas(showMore: Boolean) {
        if (showMore) {
            binding.filterAreasFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterAreasFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterAreasFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterAreasFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    private fun buildLevelsList() {
        // Levels follow the same build, short-list and footer flow as locals.
        currentLevels?.let {
            levelsAdapter = FilterLevelsAdapter(this, it as? ArrayList<FilterType> ?: ArrayList())
            binding.filterLevelsRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.filterLevelsRecyclerView.adapter = levelsAdapter
        }
    }

    private fun showShortLevelsList() {
        currentLevels?.let {
            levelsAdapter?.showShortList()

            if (it.count().needToShowMoreItemsButton()) {
                hideLevelFooter()
            } else {
                updateBottomLevels(true)
            }
        }
    }

    private fun showLongLevelsList() {
        currentLevels?.let {
            levelsAdapter?.showLongList(it)
            updateBottomLevels(false)
        }
    }

    private fun hideLevelFooter() {
        binding.filterLevelsFooter.visibility = View.GONE
    }

    private fun updateBottomLevels(showMore: Boolean) {
        if (showMore) {
            binding.filterLevelsFooterText.text = getString(R.string.filter_see_more_button_text)
            binding.filterLevelsFooterArrow.setImageResource(R.drawable.ic_arrow_see_more)
        } else {
            binding.filterLevelsFooterText.text = getString(R.string.filter_see_less_button_text)
            binding.filterLevelsFooterArrow.setImageResource(R.drawable.ic_arrow_see_less)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * True when a section has at most seeMoreCountRange items, meaning no footer is needed: 3
     * gives true, 4 gives false.
     */
    private fun Int.needToShowMoreItemsButton() = this <= seeMoreCountRange

    /**
     * These listener properties touch binding only when clicked, so creating them at construction,
     * before onCreate sets binding, works.
     */
    private val closeListener = View.OnClickListener {
        // Finishes without setting a result, so the default cancelled result reaches the caller
        // and nothing is applied.
        finish()
    }

    /**
     * The footer's current label decides the direction: while it reads see more the list expands,
     * otherwise it collapses.
     */
    private val localsBottomClickListener = View.OnClickListener {
        if (binding.filterLocalsFooterText.text == getString(R.string.filter_see_more_button_text)) {
            showLongLocalsList()
        } else {
            showShortLocalsList()
        }
    }

    private val hiringTypesBottomClickListener = View.OnClickListener {
        if (binding.filterHiringTypesFooterText.text == getString(R.string.filter_see_more_button_text)) {
            showLongHiringTypesList()
        } else {
            showShortHiringTypesList()
        }
    }

    private val benefitBottomClickListener = View.OnClickListener {
        if (binding.filterBenefitsFooterText.text == "Ver mais") {
            showLongBenefitsList()
        } else {
            showShortBenefitsList()
        }
    }

    private val areaBottomClickListener = View.OnClickListener {
        if (binding.filterAreasFooterText.text == "Ver mais") {
            showLongAreasList()
        } else {
            showShortAreasList()
        }
    }

    private val levelBottomClickListener = View.OnClickListener {
        if (binding.filterLevelsFooterText.text == getString(R.string.filter_see_more_button_text)) {
            showLongLevelsList()
        } else {
            showShortLevelsList()
        }
    }

    private fun saveFilter() {
        // Replaces every field with the current screen state; a section without an adapter ends up
        // with an empty list.
        with(filter) {
            locals = localsAdapter?.selectedItems() as? ArrayList<FilterType> ?: ArrayList()
            benefits = benefitsAdapter?.selectedItens() as? ArrayList<FilterType> ?: ArrayList()
            areas = areasAdapter?.selectedItens() as? ArrayList<FilterType> ?: ArrayList()
            levels = levelsAdapter?.selectedItens() as? ArrayList<FilterType> ?: ArrayList()
            hiringTypes =
                hiringTypeAdapter?.selectedItems() as? ArrayList<FilterType> ?: ArrayList()
            isPCD = getPcdFilter()
            isPET = getPetFilter()
        }
    }

    private fun getPcdFilter(): Boolean? {
        // Only-PCD ticked gives true, no-PCD ticked gives false, and neither gives null; only-PCD
        // is checked first.
        return if (binding.checkboxOnlyPcd.isChecked) {
            CheckboxPCDStatus.SHOW_ONLY_PCD.status
        } else if (binding.checkboxNoPcd.isChecked) {
            CheckboxPCDStatus.DO_NOT_SHOW_PCD.status
        } else {
            CheckboxPCDStatus.SHOW_ALL.status
        }
    }

    private fun getPetFilter(): Boolean? {
        // An unticked box gives null, never false.
        return if (binding.checkboxPet.isChecked) true else null
    }

    private fun returnToSearchActivity() {
        saveFilter()
        // Facets go back under the previous-facets key together with the updated filter.
        val bundle = Bundle().apply {
            putParcelable("searchResultsBundlePreviousFacets", facets)
            putParcelable("searchResultsBundleFilter", filter)
        }
        val intent = Intent().apply {
            putExtras(bundle)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private val filterApplyListener = View.OnClickListener {
        // The presenter compares the new hiring type selection with filter.hiringTypes, which
        // still holds the old value because saveFilter runs after this call.
        hiringTypeAdapter?.let {
            presenter.checkIfHasHiringTypesEventToSend(
                it.selectedItems(),
                filter.hiringTypes
            )
        }
        returnToSearchActivity()
    }

    override fun sendHiringTypeToAnalytics(hiringType: String?): AnalyticsEvent? {
        // A null hiring type sends nothing and returns null; otherwise the injected analytics
        // events build the event.
        hiringType?.let {
            return hiringTypeAnalyticsEvents.sendHiringTypeToAnalytics(it)
        }
        return null
    }
}
