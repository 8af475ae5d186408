/*
 * Declares the contract between the job details screen and its presenter, nested in one holder
 * class. The View extends the session view with loading indicators, enabling or disabling the
 * apply button, refreshing details or a similar-job item, and opening the application or
 * already-applied alerts. The Presenter extends the session presenter with applying, loading
 * details by id and closed flag, storing the company logo and detaching.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.graphics.drawable.Drawable

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.JobDetails
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

class ISearchDetails {

    interface View : ISession.View{
        fun openJobApplicationView(alertMessages: JobApplicationMessages, message: String, incompatibleList: ArrayList<String>?)
        fun updateItemSimilarJob(job: Job,  position: Int)
        fun buildSearchDetailsButton(isCandidated: Boolean)
        fun updateJobDetails(jobDetails: JobDetails)
        fun getJobDetailsIfNeeded()
        fun openAppliedJobAlert()
        fun showLoading()
        fun hideLoading()
        fun goBack()
        fun enableJobApplicationButton()
        fun disableJobApplicationButton()
    }

    interface Presenter : ISession.Presenter {
        fun applyJobApplication()
        fun getJobDetails(jobId: Int,  isJobClosed: Boolean)
        fun isJobDetailsEmpty(): Boolean
        fun detach()
        fun setJobSourceDetails(source: Int?)
        fun updateJobDetails(newJobDetails: JobDetails)
        fun setCompanyLogo(logo: Drawable)
        fun getCompanyLogo(): Drawable?
    }
}
