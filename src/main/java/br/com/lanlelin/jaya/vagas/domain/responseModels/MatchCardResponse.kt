/*
 * Converts a raw match payload into a MatchCard. The raw fields are mapped one to one onto a Job,
 * and the card adds the job description and a date string. A null companyPicture becomes "" so the
 * Job always gets a picture URL string.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.datasource.model.MatchCard
import br.com.lanlelin.jaya.vagas.datasource.model.MatchRaw
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils

class MatchCardResponse(): SuccessResponseBody<MatchRaw>() {
    lateinit var matchData: MatchCard

    override fun createResponse(body: MatchRaw?): Any {
        return MatchCardResponse(body)
    }

    /**
     * For a null payload matchData stays uninitialized, and reading it throws
     * UninitializedPropertyAccessException.
     */
    constructor(matchCardRaw: MatchRaw?): this() {
        matchCardRaw?.let {
            val job = Job(
                id = it.id,
                role = it.role,
                company = it.company,
                _hierarchy = it.hierarchy,
                _local = it.local,
                localDescription = it.localDescription,
                dtCreated = it.dtCreated,
                isPcd = it.pcd,
                hiringType = it.hiringType,
                isCandidated = it.isCandidated,
                _pictureCompanyUrl = it.companyPicture ?: "",
                positionsCount = it.positionsCount,
                salary = it.salary,
                source = it.source
            )
            // The date comes from VagasUtils.getDateStrNow() when the response is built, not from
            // the payload.
            matchData = MatchCard(job = job, jobDescription = it.jobDescription, date = VagasUtils.getDateStrNow())
        }
    }
}
