/*
 * Dashboard tabs whose ordinals serve as ViewPager2 page indices, so their order matters.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard

enum class TABS {
    COMMON_SEARCH,
    JOB_SEARCH
}
