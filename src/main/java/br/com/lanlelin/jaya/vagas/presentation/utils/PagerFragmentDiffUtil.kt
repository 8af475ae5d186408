package br.com.lanlelin.jaya.vagas.presentation.utils

import androidx.recyclerview.widget.DiffUtil

import br.com.lanlelin.jaya.vagas.presentation.ui.base.fragmentStateAdapter.PageItem

/**
 * Diffs two page lists of a BaseFragmentStateAdapter: a page is the same page when its id is the
 * same, and unchanged when it still holds the same fragment instance.
 */
class PagerFragmentDiffUtil(
    private val oldList: List<PageItem>,
    private val newList: List<PageItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Ids must be unique within each list, or DiffUtil cannot tell which page moved.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * Identity, not equals: a new fragment instance under the same id is reported as a change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].fragment === newList[newItemPosition].fragment
}
