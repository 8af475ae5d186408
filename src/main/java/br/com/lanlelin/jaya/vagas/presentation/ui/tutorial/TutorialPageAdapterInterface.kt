/*
 * Abstracts the tutorial pager's adapter so the activity can read fragments, page count and the
 * underlying FragmentStateAdapter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

interface TutorialPageAdapterInterface {
    fun getItem(position: Int): Fragment
    fun getItemsCount(): Int
    fun getFragmentStateAdapter(): FragmentStateAdapter
}
