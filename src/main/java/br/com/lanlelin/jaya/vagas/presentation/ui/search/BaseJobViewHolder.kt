/*
 * Fills one recycler row from a Job, working through a JobViewModel of views that a subclass must
 * assign before bindViewHolder runs. Binding loads the company logo with Glide or shows a
 * placeholder, toggles the applied, disability and location views, sets the text fields, then
 * fades the row if the job was already applied to. It also sets the share and row click handlers.
 * Row taps go to delegateAdapter only when one is set.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBinding
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobShare
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsAdapterDelegate
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import com.bumptech.glide.Glide

open class BaseJobViewHolder(
        val binding: ViewBinding,
        val context: Context,
        private val firebaseAnalyticsManager: FirebaseAnalyticsManager) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Lateinit with no assignment here, so a subclass must set it before bindViewHolder is called;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: JobViewModel
    /**
     * When null, the safe call in the row click handler makes taps do nothing.
     */
    var delegateAdapter: SearchResultsAdapterDelegate? = null

    fun bindViewHolder(itemJob: Job) {

        val backPlaceHolderCompany = VectorDrawableCompat.create(context.resources, R.drawable.ic_placeholder_empresa, null)
        if (itemJob.getPictureCompanyUrl().isNotEmpty()) {

            // The Glide request runs only if the vector placeholder was created, because apply
            // sits behind a safe call.
            backPlaceHolderCompany?.apply {
                Glide.with(context)
                        .load(itemJob.getPictureCompanyUrl())
                        .override(300, 300)
                        .centerInside()
                        .placeholder(backPlaceHolderCompany)
                        .into(viewModel.companyPicture)
            }
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier job's
            // logo cannot land over the placeholder.
            Glide.with(context).clear(viewModel.companyPicture)
            viewModel.companyPicture.setImageDrawable(backPlaceHolderCompany)
        }
        if (itemJob.isCandidated) {
            viewModel.isAlreadyApplied.visibility = View.VISIBLE
            viewModel.dateLayout.visibility = View.GONE

        } else {
            viewModel.isAlreadyApplied.visibility = View.GONE
            viewModel.dateLayout.visibility = View.VISIBLE
        }

        if(itemJob.isPcd){
            viewModel.pcdStatus.visibility = View.VISIBLE
        }else{
            viewModel.pcdStatus.visibility = View.GONE
        }

        // An empty location hides the whole location layout and leaves the old localName text in
        // place.
        if(itemJob.getLocal().isEmpty()){
            viewModel.localNameLayout.visibility = View.GONE
        }else{
            viewModel.localName.text = VagasUtils.getLocalJob(itemJob)
            viewModel.localNameLayout.visibility = View.VISIBLE
        }

        viewModel.roleName.text = itemJob.role
        viewModel.companyName.text = itemJob.company
        viewModel.hierarchyName.text = itemJob.getHierarchy()
        viewModel.date.text = itemJob.dtCreated

        // Repeats the applied/date visibility above and also sets the alpha values, so a recycled
        // row drops any fading from its last job.
        buildAlreadyAppliedView(itemJob.isCandidated)

        // Listeners are replaced on every bind so they capture the current itemJob rather than one
        // from an earlier binding.
        viewModel.shareItem.setOnClickListener {

            AppUtils.shareOpportunity(
                    JobShare(
                            context = context,
                            id = itemJob.id,
                            city = itemJob.getLocal(),
                            job = itemJob.role
                    )
            )
            firebaseAnalyticsManager.sendTouchSharedJobInResults(itemJob.role)
        }

        itemView.setOnClickListener {
            delegateAdapter?.onItemClickListener(itemJob)
        }
    }

    /**
     * Every branch sets all the affected views, so it can be called again on its own. For example,
     * true shows the badge, hides the date and sets six views to alpha 0.3, and false restores
     * 1.0.
     */
    fun buildAlreadyAppliedView(isApplied: Boolean) {
        if (isApplied) {
            viewModel.isAlreadyApplied.visibility = View.VISIBLE
            viewModel.dateLayout.visibility = View.GONE

            viewModel.companyPicture.alpha = 0.3F
            viewModel.roleName.alpha = 0.3F
            viewModel.companyName.alpha = 0.3F
            viewModel.hierarchyName.alpha = 0.3F
            viewModel.localNameLayout.alpha = 0.3F
            viewModel.pcdStatus.alpha = 0.3F
        } else {
            viewModel.isAlreadyApplied.visibility = View.GONE
            viewModel.dateLayout.visibility = View.VISIBLE

            viewModel.companyPicture.alpha = 1.0F
            viewModel.roleName.alpha = 1.0F
            viewModel.companyName.alpha = 1.0F
            viewModel.hierarchyName.alpha = 1.0F
            viewModel.localNameLayout.alpha = 1.0F
            viewModel.pcdStatus.alpha = 1.0F
        }
    }
}
