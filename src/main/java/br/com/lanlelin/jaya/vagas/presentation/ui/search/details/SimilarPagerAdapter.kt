/*
 * Backs a ViewPager of similar-job cards shown under a job details or status-history screen. Each
 * page is inflated, bound through a SimilarPageViewHolder and tagged with its position. A tap on a
 * page opens a new SearchDetailsFragment for that job in the host's parent FragmentManager, then
 * registers a back-stack listener. When the back stack empties, that listener refreshes the host's
 * action bar. A lifecycle observer removes the listener when the host fragment is destroyed.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager.widget.PagerAdapter
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemSimilarJobsBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewItems
import br.com.lanlelin.jaya.vagas.presentation.ui.search.CardViews
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors

class SimilarPagerAdapter @JvmOverloads constructor(
    private val context: Context,
    private val menuFragment: MenuFragment,
    private val similarJobsList: List<Job>,
    private val menuItem: MenuViewItems,
    private val cardTypeView: CardViews,
    private val currentFragment: Fragment,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    private val resources: Resources = currentFragment.resources
) : PagerAdapter() {
    /**
     * Reassigned on every instantiateItem, so it always points at the most recently inflated page,
     * not at every page.
     */
    private lateinit var binding: ItemSimilarJobsBinding
    /**
     * At most one listener is registered at a time: each registration path removes the previous
     * one first.
     */
    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    init {
        // Removing the listener on ON_DESTROY stops the parent FragmentManager from calling back
        // into a destroyed fragment.
        currentFragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                backStackChangedListener?.let { currentFragment.parentFragmentManager.removeOnBackStackChangedListener(it) }
                backStackChangedListener = null
            }
        })
    }

    private val onItemClickListener = View.OnClickListener { v ->
        if (LifecycleHandler.isApplicationVisible()) {
            currentFragment.let {
                // The tag is the page position set in bindOpportunityViewHolder and is used as an
                // index into similarJobsList.
                val itemPosition = v.tag as Int
                backStackChangedListener?.let { backStack -> it.parentFragmentManager.removeOnBackStackChangedListener(backStack) }
                val searchDetailsFragment = SearchDetailsFragment.newInstance(
                    similarJobsList[itemPosition],
                    menuItem,
                    cardTypeView,
                    false
                )
                val transaction = it.parentFragmentManager.beginTransaction()
                when (it) {
                    is SearchDetailsFragment -> {
                        // A click on a host that is not running returns before any analytics event
                        // or commit, leaving the started transaction unused.
                        if (!it.isRunning()) {
                            return@OnClickListener
                        }

                        firebaseAnalyticsManager.sendOpenSimilarJobInDetails()

                        // The tab index picks the container and back-stack name: search and
                        // saved-search tabs replace in searchResultsLayout with different names,
                        // dashboard uses container_dashboard.
                        if (menuItem.index == menuFragment.searchItemTab.index) {
                            transaction.replace(R.id.searchResultsLayout, searchDetailsFragment)
                            transaction.addToBackStack(resources.getString(R.string.back_stack_details_to_details_tab1))
                        } else if (menuItem.index == menuFragment.savedSearchItemTab.index) {
                            transaction.replace(R.id.searchResultsLayout, searchDetailsFragment)
                            transaction.addToBackStack(resources.getString(R.string.back_stack_details_to_details_tab2))
                        } else if (menuItem.index == menuFragment.dashboardItemTab.index) {
                            transaction.replace(R.id.container_dashboard, searchDetailsFragment)
                            transaction.addToBackStack(null)
                        }
                        transaction.commit()
                        addOnBackStackChangeListener()
                    }
                    is HistoricStatusFragment -> {
                        if (!it.isRunning) {
                            return@OnClickListener
                        }

                        // The page is added rather than replaced, so the status-history fragment
                        // stays beneath the new details page.
                        transaction.add(
                            R.id.container_dashboard,
                            searchDetailsFragment,
                            "HistoricStatusFragment"
                        )
                        transaction.addToBackStack(null)
                        transaction.commit()
                        addOnBackStackChangeListener()
                    }
                }
                // The context must be an Activity, or this cast throws.
                ThemesColors.setTransparentStatusBar(context as Activity)
            }
        }
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // The page is inflated without attaching so that addView below controls its insertion.
        binding = ItemSimilarJobsBinding.inflate(LayoutInflater.from(context), collection, false)

        bindOpportunityViewHolder(position)

        // Each new page is inserted at index 0 of the pager's children.
        collection.addView(binding.root, 0)
        return binding.root
    }

    override fun getCount(): Int {
        return similarJobsList.size
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View?)
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the root view itself, so identity comparison matches a page to
        // its key.
        return view === obj
    }

    /**
     * Must run right after inflation, since it reads the shared binding field.
     */
    private fun bindOpportunityViewHolder(position: Int) {
        val simiPageViewHolder = SimilarPageViewHolder(binding, context, firebaseAnalyticsManager)
        simiPageViewHolder.bindView(similarJobsList[position])
        binding.root.tag = position
        binding.root.setOnClickListener(onItemClickListener)
    }

    /**
     * A fresh holder wraps the existing page view, so the page must be an ItemSimilarJobs root.
     */
    fun updateAlreadyAppliedLayout(page: View, isApplied: Boolean) {
        // Acts on the views of the given page.
        SimilarPageViewHolder(ItemSimilarJobsBinding.bind(page), context, firebaseAnalyticsManager).buildAlreadyAppliedView(isApplied)
    }

    fun addOnBackStackChangeListener() {
        currentFragment.let {
            val fragmentManager = it.parentFragmentManager
            backStackChangedListener?.let { backStack -> fragmentManager.removeOnBackStackChangedListener(backStack) }
            backStackChangedListener = FragmentManager.OnBackStackChangedListener {
                // A count of zero means every pushed details page has been popped and the host is
                // visible again.
                if (fragmentManager.backStackEntryCount == 0) {
                    when (currentFragment) {
                        is SearchDetailsFragment -> {
                            //atualiza a toolbar dos detalhes da vaga
                            currentFragment.updateActionBar()
                        }
                        is HistoricStatusFragment -> {
                            //atualiza a toolbar do historico de status
                            currentFragment.updateActionBar()
                        }
                    }
                }
            }
            // The listener is non-null here because it was assigned just above.
            fragmentManager.addOnBackStackChangedListener(backStackChangedListener!!)

        }
    }
}
