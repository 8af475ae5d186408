package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

/**
 * Ids must match the "category" custom key in pushes; expectLink marks categories whose URL is
 * stored.
 */
enum class SfmcCategories(val id:String, val expectLink: Boolean) {
    SFMC_CV("sfmc_curriculum", false),
    SFMC_TIP("sfmc_daily_tip", false),
    SFMC_JOB("sfmc_job_opportunity", true)
}
