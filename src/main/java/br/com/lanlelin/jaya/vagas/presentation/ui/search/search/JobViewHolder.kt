/*
 * Binds one job search result row: on each bind it wraps the views of the row's content area in a
 * new JobViewModel, stores that on the inherited viewModel property and then hands the Job to the
 * base holder's bindViewHolder.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context

import br.com.lanlelin.jaya.vagas.databinding.ItemSearchResultsBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.search.BaseJobViewHolder
import br.com.lanlelin.jaya.vagas.presentation.ui.search.JobViewModel

class JobViewHolder(private val itemSearchResultsBinding: ItemSearchResultsBinding, context: Context, firebaseAnalyticsManager: FirebaseAnalyticsManager)
    : BaseJobViewHolder(itemSearchResultsBinding, context, firebaseAnalyticsManager) {

    fun bindView(itemJob: Job) {
        // The eleven views are passed by position, so their order must match the JobViewModel
        // constructor parameters; swapping two views of the same type would still compile but show
        // data in the wrong place.
        val viewModel = JobViewModel(itemSearchResultsBinding.itemSearchContentArea.jobcardCompanyPicture,
                itemSearchResultsBinding.itemSearchContentArea.jobcardAlreadyApplied,
                itemSearchResultsBinding.itemSearchContentArea.jobCardPcdStatus,
                itemSearchResultsBinding.itemSearchContentArea.jobcardRole,
                itemSearchResultsBinding.itemSearchContentArea.jobcardCompany,
                itemSearchResultsBinding.itemSearchContentArea.jobcardHierarchy,
                itemSearchResultsBinding.itemSearchContentArea.jobcardLocalLayout,
                itemSearchResultsBinding.itemSearchContentArea.jobcardLocal,
                itemSearchResultsBinding.itemSearchContentArea.jobcardTimeLayout,
                itemSearchResultsBinding.itemSearchContentArea.jobcardTime,
                itemSearchResultsBinding.itemSearchContentArea.jobCardShareItem)
        // The view model is assigned before bindViewHolder is called, so the property already
        // refers to this row's views when the base binding runs.
        this.viewModel = viewModel
        bindViewHolder(itemJob)
    }

}
