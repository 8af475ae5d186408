/*
 * Shows recent searches in a RecyclerView, one row per RecentSearch in the given list, inflating
 * an ItemRecentsBinding for each holder and binding by position. Each holder turns the search's
 * role and local into colored HTML text and reports taps to the ISearchAutoComplete.View passed
 * in, through onItemClickRecent.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.databinding.ItemRecentsBinding
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch

class RecentsAdapter(recents: MutableList<RecentSearch>, private val context: Context, private val superView: ISearchAutoComplete.View)
    : RecyclerView.Adapter<RecentsAdapter.RecentsHolder>() {

    /**
     * Holds the caller's list by reference, so the row count and contents follow later changes to
     * it once the adapter is notified.
     */
    private val recents = recents

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentsHolder {
        val itemRecentsBinding = ItemRecentsBinding.inflate(LayoutInflater.from(context), parent, false)
        return RecentsHolder(itemRecentsBinding, superView)
    }

    override fun getItemCount(): Int {
        return recents.size
    }

    override fun onBindViewHolder(holder: RecentsHolder, position: Int) {
        holder.bindView(recents[position])
    }

    class RecentsHolder(val binding: ItemRecentsBinding, private val superView: ISearchAutoComplete.View) : RecyclerView.ViewHolder(binding.root) {

        fun bindView(recent: RecentSearch) {
            val descriptionFormatted = getRecentDescriptionFormatted(recent)
            // Both the row and the description text get the same listener, so a tap on either one
            // reports this search through onItemClickRecent.
            itemView.setOnClickListener {
                superView.onItemClickRecent(recent)
            }
            binding.recentsDescription.setOnClickListener {
                superView.onItemClickRecent(recent)
            }

            // When role and local are both empty the description is null and the text is not set.
            descriptionFormatted?.let {
                // The overload that takes a mode flag is used from API 24 on; older versions use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.recentsDescription.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    binding.recentsDescription.text = Html.fromHtml(it)
                }
            }
        }

        private fun getRecentDescriptionFormatted(recent: RecentSearch): String? {
            return when {
                // For role "Android" and local "Recife" this yields "Android" in #8c8c8c followed
                // by ", Recife" in #c8c8c8, with a space before the comma.
                recent.local.isNotEmpty() && recent.role.isNotEmpty() -> "<font color=#8c8c8c>${recent.role}</font> <font color=#c8c8c8>, ${recent.local}</font>"
                recent.local.isEmpty() && recent.role.isNotEmpty() -> "<font color=#8c8c8c>${recent.role}</font>"
                recent.local.isNotEmpty() && recent.role.isEmpty() -> "<font color=#8c8c8c>${recent.local}</font>"
                else -> null
            }
        }
    }
}
