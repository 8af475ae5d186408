/*
 * Holds the result screen's state as plain mutable properties, read by
 * JobApplicationResultsLazyContent. messageType must be assigned before collectData, since
 * collectData chooses its branch by it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.lifecycle.ViewModel
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.JobApplicationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages.*

class JobApplicationResultsViewModel() : ViewModel() {
    var messageType: JobApplicationMessages = UNAVAILABLE_JOB_N1
    var incompatibleList = arrayListOf<String>()
    var imageUrl: String? = null
    var jobData: JopApplicationShareDetails? = null
    var messageContent: String = ""
    var userName = ""

    fun collectData(errors: List<JobApplicationError.Error>) {
        when (messageType) {
            UNAVAILABLE_JOB_N2 -> {
                // Needs a non-empty errors list. Only the first error's message is kept.
                messageContent = errors.get(0).message
            }

            INCOMPATIBLE_PROFILE_N4 -> {
                // addAll appends, so repeated calls add the entries again.
                incompatibleList.addAll(JobApplicationsHelper.checkErrorList(errors))
            }
            else -> {}
        }
    }
}
