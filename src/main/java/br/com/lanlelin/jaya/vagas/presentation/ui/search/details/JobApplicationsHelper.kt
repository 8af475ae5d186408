/*
 * Turns a failed job application's error codes into the message type, optional text and
 * incompatibility list that the details screen shows. Code groups come from the unavailable,
 * incompatible and impossible enums. The type is chosen first and then passed to
 * checkSimpleMessage.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationMessages

object JobApplicationsHelper {

    /**
     * Groups are tested in fixed order N1, N2, N3, N4, N5, so the first group with any matching
     * code wins; for example, errors with codes in both N2 and N4 give UNAVAILABLE_JOB_N2. An
     * empty or unmatched list falls back to UNAVAILABLE_JOB_N1.
     */
    fun getJobApplicationViewType(codeList: JobApplicationError): JobApplicationMessages {
        val errors = codeList.errors.map { it.code }
        if (errors.any { it in UnavailableJobApplication.N1.list })
            return JobApplicationMessages.UNAVAILABLE_JOB_N1
        if (errors.any { it in UnavailableJobApplication.N2.list })
            return JobApplicationMessages.UNAVAILABLE_JOB_N2
        if (errors.any { it in UnavailableJobApplication.N3.list })
            return JobApplicationMessages.UNAVAILABLE_JOB_N3
        if (errors.any { it in IncompatibleJobApplication.N4.list })
            return JobApplicationMessages.INCOMPATIBLE_PROFILE_N4
        if (errors.any { it in ImpossibleJobApplication.N5.list }){
            return JobApplicationMessages.IMPOSSIBLE_JOB_N5
        }
        return JobApplicationMessages.UNAVAILABLE_JOB_N1
    }

    fun checkSimpleMessage(jobAplicationType: JobApplicationMessages, errorList: List<JobApplicationError.Error>): String {
        if(errorList.isEmpty()){
            return ""
        }
        // Only the N2 type carries server text: the message of the first error whose code is in
        // N2, or an empty string if none matches.
        return if (jobAplicationType == JobApplicationMessages.UNAVAILABLE_JOB_N2)
            errorList.firstOrNull { it.code in UnavailableJobApplication.N2.list }?.message ?: ""
        else ""
    }

    fun checkErrorList(errorList: List<JobApplicationError.Error>): ArrayList<String>{
        if(errorList.isEmpty()){
            return arrayListOf()
        }

        val compatibleList = arrayListOf<String>()

        // Keeps the messages of every N4-coded error in list order, duplicates included; other
        // codes are dropped.
        errorList.forEach {
            if(it.code in IncompatibleJobApplication.N4.list){
                compatibleList.add(it.message)
            }
        }

        return compatibleList
    }
}
