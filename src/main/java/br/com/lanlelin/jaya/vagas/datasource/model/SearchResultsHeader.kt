/*
 * Holds a job count and the chosen SearchOrder, and turns the count into Portuguese text.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

class SearchResultsHeader(
    var jobsCount: Int = 0,
    var selectedSearchOrder: SearchOrder = SearchOrder()
) {

    /**
     * Examples: 0 gives "", 1 gives "1 vaga disponível" and 5 gives "5 vagas disponíveis".
     */
    fun getJobsCountInfo(): String {
        return when (jobsCount) {
            0 -> ""
            1 -> "$jobsCount vaga disponível"
            else -> "$jobsCount vagas disponíveis"
        }
    }
}
