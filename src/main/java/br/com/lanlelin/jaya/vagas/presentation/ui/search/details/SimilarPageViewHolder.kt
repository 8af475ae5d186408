/*
 * Binds a job to a card in the similar jobs list by reusing the shared job card logic of
 * BaseJobViewHolder. Each bind collects the card's views from the nested content area binding and
 * wraps them in a new JobViewModel. It stores that model in the base class's viewModel and then
 * passes the job to the base bindViewHolder. The model is set first, so the base call runs only
 * after viewModel points at this card's views.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import br.com.lanlelin.jaya.vagas.databinding.ItemSimilarJobsBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.search.BaseJobViewHolder
import br.com.lanlelin.jaya.vagas.presentation.ui.search.JobViewModel

class SimilarPageViewHolder(
    private val itemSimilarJobsBinding: ItemSimilarJobsBinding,
    context: Context,
    firebaseAnalyticsManager: FirebaseAnalyticsManager,
): BaseJobViewHolder(itemSimilarJobsBinding, context, firebaseAnalyticsManager) {

    fun bindView(itemJob: Job) {
        val jobcardImage: ImageView = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardCompanyPicture
        val jobcardAlreadyCandidatedLayout: ConstraintLayout = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardAlreadyApplied
        val jobCardPcdStatus = itemSimilarJobsBinding.itemSimilarJobContentArea.jobCardPcdStatus
        val jobcardRole: TextView = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardRole
        val jobcardCompany: TextView = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardCompany
        val jobcardHierarchy: TextView = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardHierarchy
        val jobcardLocalLayout: ConstraintLayout = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardLocalLayout
        val jobcardLocal: TextView = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardLocal
        val jobcardTimeLayout: ConstraintLayout = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardTimeLayout
        val jobcardTime: TextView = itemSimilarJobsBinding.itemSimilarJobContentArea.jobcardTime
        val shareJob = itemSimilarJobsBinding.itemSimilarJobContentArea.jobCardShareItem

        // Built again on every bind rather than once per holder. The arguments are positional, so
        // their order must match JobViewModel's constructor exactly; swapping two views of the
        // same type would still compile but bind the wrong fields.
        this.viewModel = (
            JobViewModel(
                jobcardImage,  jobcardAlreadyCandidatedLayout,
                jobCardPcdStatus, jobcardRole, jobcardCompany, jobcardHierarchy, jobcardLocalLayout, jobcardLocal,
                jobcardTimeLayout, jobcardTime, shareJob
            )
        )
        super.bindViewHolder(itemJob)
    }
}
