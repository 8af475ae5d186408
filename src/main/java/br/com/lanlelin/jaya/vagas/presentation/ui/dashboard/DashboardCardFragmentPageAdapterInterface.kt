/*
 * Declares what a dashboard card pager offers: the ViewPager2 adapter, lookup of a page by
 * position, the tip card's position, and adding or removing the match and tip cards.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

interface DashboardCardFragmentPageAdapterInterface {
    fun getFragmentStateAdapter(): FragmentStateAdapter
    fun getItem(position: Int): Fragment
    fun getTipPosition(): Int
    fun addMatchCard()
    fun removeMatchCard()
    fun removeTipOfTheDayCard()
    fun hasMatchCard() : Boolean
}
