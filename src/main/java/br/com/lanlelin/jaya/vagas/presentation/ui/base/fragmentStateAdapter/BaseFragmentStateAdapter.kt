/*
 * Backs a ViewPager2 with a list of PageItem, each pairing a stable id with a ready-made fragment.
 * The pager reads pages, count and ids from this list, and uses containsItem to decide which
 * fragments to keep. setItems replaces the whole list, then tells the pager what changed.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import br.com.lanlelin.jaya.vagas.presentation.utils.PagerFragmentDiffUtil

open class BaseFragmentStateAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    private val pageList: ArrayList<PageItem> = arrayListOf()

    override fun createFragment(position: Int): Fragment = pageList[position].fragment

    override fun getItemCount(): Int = pageList.size

    override fun getItemId(position: Int): Long = pageList[position].id

    override fun containsItem(itemId: Long): Boolean = pageList.any { it.id == itemId }

    fun getItem(position: Int): Fragment {
        // A position past the end falls back to the first page, so with 3 pages position 5 returns
        // page 0; an empty list has no page to fall back to.
        val item = if (position >= pageList.size) pageList[0] else pageList[position]
        return item.fragment
    }

    fun setItems(newItems: List<PageItem>) {
        // The diff is computed before the list is cleared because it needs the old contents.
        val result = DiffUtil.calculateDiff(
            PagerFragmentDiffUtil(pageList, newItems)
        )
        pageList.clear()
        pageList.addAll(newItems)
        result.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }
}
