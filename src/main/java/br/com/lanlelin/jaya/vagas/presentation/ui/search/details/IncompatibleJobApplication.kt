package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

/**
 * Error codes of a profile that does not meet the job's requirements (7 and 13); their messages
 * are listed on the INCOMPATIBLE_PROFILE_N4 result screen.
 */
enum class IncompatibleJobApplication(val list: List<Int>) {
    /**
     * The single kind; its list holds both codes, 7 and 13, in that order.
     */
    N4(listOf(7, 13))
}
