/*
 * String resource ids for the shared tab tags, which are passed to the listener as event ids.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.offMenu.dashboard.tabs

import br.com.lanlelin.jaya.vagas.R

enum class TabsCommonEvents(val textId: Int) {
    TRAINEE(R.string.search_trainee),
    TEMPORARY(R.string.search_temp),
    PCD(R.string.search_pcd)
}
