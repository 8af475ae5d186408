/*
 * Defines the tabs for the logged-out state, each with a fixed position, a string resource label
 * and a drawable resource icon, and maps a position back to its tab. With no chat entry, positions
 * differ from MenuViewPagerItems, so the two enums can't share indexes.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

import br.com.lanlelin.jaya.vagas.R

@Parcelize
enum class MenuViewOffPagerItems(val index: Int,@StringRes val label: Int, @DrawableRes val icon: Int) : Parcelable {
        DASHBOARD_TAB(0, R.string.bottom_bar_dashboard, R.drawable.dashboard_tab_item_nav),
        SEARCH_TAB(1, R.string.bottom_bar_busca, R.drawable.search_tab_item_nav),
        SAVED_SEARCH_TAB(2, R.string.bottom_bar_vagas_salvas, R.drawable.saved_search_tab_item_nav),
        CONFIG_TAB(3, R.string.bottom_bar_configuracoes, R.drawable.config_tab_item_nav);

        companion object {
            fun getByIndexValue(index: Int): MenuViewOffPagerItems {
                // A position with no match, such as 4 or -1, falls back to DASHBOARD_TAB instead
                // of null.
                return values().find { item -> index == item.index } ?: DASHBOARD_TAB
            }
        }

}
