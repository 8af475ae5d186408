/*
 * Defines the tabs for the logged-in state at positions 0 to 4, each carrying a string resource
 * label and a drawable resource icon. The enum is Parcelable, and the companion turns a stored
 * position back into its tab. Positions here must match the order of the items list that
 * MenuViewListItems indexes into.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

import br.com.lanlelin.jaya.vagas.R

@Parcelize
enum class MenuViewPagerItems(val index: Int,@StringRes val label: Int, @DrawableRes val icon: Int) : Parcelable {
                DASHBOARD_TAB(0, R.string.bottom_bar_dashboard, R.drawable.dashboard_tab_item_nav),
                CHAT_TAB(1, R.string.bottom_bar_chat, R.drawable.chat_tab_item_nav),
                SEARCH_TAB(2, R.string.bottom_bar_busca, R.drawable.search_tab_item_nav),
                SAVED_SEARCH_TAB(3, R.string.bottom_bar_vagas_salvas, R.drawable.saved_search_tab_item_nav),
                CONFIG_TAB(4, R.string.bottom_bar_configuracoes, R.drawable.config_tab_item_nav);

                companion object {
                    fun getByIndexValue(index: Int): MenuViewPagerItems {
                        // Scans all five constants in turn; an unmatched position such as 7
                        // returns DASHBOARD_TAB.
                        return values().find { item -> index == item.index } ?: DASHBOARD_TAB
                    }
                }
}
