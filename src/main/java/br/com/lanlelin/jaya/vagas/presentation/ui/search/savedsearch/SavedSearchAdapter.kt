/*
 * Shows saved searches as rows that open results on tap and reveal a delete panel on long press.
 * Each SavedSearchHolder reports its events to the adapter through OnItemSavedSearchDelegate,
 * passing its current adapter position. The adapter checks that position and forwards opens and
 * deletes to the SavedSearchDelegate owner. Deleting takes two steps: fetchDeleteSavedSearch
 * disables the item and asks the owner to delete it. Then removeSavedSearchFromList drops the
 * item, or failedDeleteSavedSearch enables it again. Each model keeps its panel state in
 * deleteViewIsShowing, so recycled rows rebind it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemSavedSearchBinding
import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalAutoCompleteSuggestions

class SavedSearchAdapter(
    private val savedSearches: ArrayList<SavedSearch> = ArrayList(),
    private val delegate: SavedSearchDelegate,
    private val context: Context
) : RecyclerView.Adapter<SavedSearchAdapter.SavedSearchHolder>(),
    OnItemSavedSearchDelegate {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SavedSearchHolder {
        val inflater = LayoutInflater.from(context)
        val itemJobBinding = ItemSavedSearchBinding.inflate(inflater, parent, false)
        // Every row uses one holder type, and the adapter passes itself as the holder's delegate
        // so row events come back here.
        return SavedSearchHolder(itemJobBinding, this, context)
    }

    override fun onBindViewHolder(holder: SavedSearchHolder, position: Int) =
        holder.bindView(savedSearches[position])

    override fun getItemCount() = savedSearches.size

    override fun openSearchResults(adapterPosition: Int) {
        // NO_POSITION means the row is leaving or not yet laid out, so a tap on it does nothing.
        if (adapterPosition != RecyclerView.NO_POSITION) delegate.openSearchResults(adapterPosition)
    }

    override fun fetchDeleteSavedSearch(adapterPosition: Int) {
        // isEnable stops duplicate deletes: the first tap clears it, and further taps on that row
        // are ignored until a failed delete sets it again.
        if (adapterPosition != RecyclerView.NO_POSITION &&
            savedSearches[adapterPosition].isEnable
        ) {
            savedSearches[adapterPosition].isEnable = false
            delegate.deleteSavedSearch(savedSearches[adapterPosition])
        }
    }

    /**
     * Does not add savedSearch to the backing list, which the presenter shares and has already
     * added it to. It only re-enables it and notifies at its place.
     */
    override fun addSavedSearch(savedSearch: SavedSearch) {
        savedSearch.isEnable = true
        notifyItemInserted(savedSearches.indexOf(savedSearch))
    }

    override fun removeSavedSearchFromList(savedSearch: SavedSearch) {
        // The index is read before removal, because after remove() indexOf would return -1.
        notifyItemRemoved(savedSearches.indexOf(savedSearch))
        savedSearches.remove(savedSearch)
    }

    override fun failedDeleteSavedSearch(savedSearch: SavedSearch) {
        // The item must still be in the list, since indexOf returns -1 otherwise and indexing with
        // it throws.
        val index = savedSearches.indexOf(savedSearch)
        savedSearches[index].isEnable = true
    }

    /**
     * Saved on the model so a recycled row shows the same panel state when rebound. A row already
     * leaving the list (NO_POSITION) has no model to save it on.
     */
    override fun setDeleteContentIsShowing(isShowing: Boolean, position: Int) {
        if (position != RecyclerView.NO_POSITION) savedSearches[position].deleteViewIsShowing = isShowing
    }

    override fun updateNotificationItem(savedSearch: SavedSearch) {
        // Rebinds only this row, so its notification badge is redrawn from the model.
        notifyItemChanged(savedSearches.indexOf(savedSearch))
    }

    class SavedSearchHolder(
        val binding: ItemSavedSearchBinding,
        private val delegate: OnItemSavedSearchDelegate,
        private val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {

        private val savedSearchItemView = binding.savedSearchItemView
        private val deleteButton = binding.savedSearchDeleteButton
        private val deleteContent = binding.savedSearchDeleteLayout
        private val filterView = binding.savedSearchFilterImage
        private val itemDescription = binding.savedSearchDescription
        private val notificationsCount = binding.savedSearchNotificationsCount

        /**
         * Listeners are built once per holder and read adapterPosition only when fired, so a
         * recycled holder reports the row it shows now.
         */
        private val openSavedSearchListener = View.OnClickListener {
            delegate.openSearchResults(adapterPosition)
        }

        private val openDeleteContentListener = View.OnLongClickListener {
            showDeleteContent()
            // Returning true consumes the long press, so the plain click does not also fire.
            true
        }

        private val deleteSavedSearchListener = View.OnClickListener {
            delegate.fetchDeleteSavedSearch(adapterPosition)
        }

        private val hideDeleteContentViewListener = View.OnClickListener {
            hideDeleteContent()
        }

        fun bindView(savedSearch: SavedSearch) {
            // The row and its description text share the same tap and long-press listeners, so
            // either area opens results or shows the delete panel.
            savedSearchItemView.setOnClickListener(openSavedSearchListener)
            savedSearchItemView.setOnLongClickListener(openDeleteContentListener)
            deleteButton.setOnClickListener(deleteSavedSearchListener)
            deleteContent.setOnClickListener(hideDeleteContentViewListener)
            itemDescription.setOnClickListener(openSavedSearchListener)
            itemDescription.setOnLongClickListener(openDeleteContentListener)

            val itens = savedSearch.savedSearchFormatted()
            val title = itens.first.replace("(", "").replace(")", "")
            val subtitle = itens.second.replace("(", "").replace(
                ")",
                ""
            )
            // With both parts empty, the text falls back to itemSavedIsASuggestion, or to an empty
            // string when that returns null.
            val spannableText: SpannableString = if (title.isEmpty() && subtitle.isEmpty())
                SpannableString(itemSavedIsASuggestion(savedSearch) ?: "")
            else if (subtitle.isNotEmpty()) {
                SpannableString(
                    "$title, $subtitle"
                ).apply {
                    // The title span also covers the ", " separator. For example, "Android" and
                    // "Remote" give "Android, Remote": the title color spans 0..9 and the subtitle
                    // color spans 9..15.
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.savedSearchTitleColor)),
                        0,
                        title.length + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.savedSearchSubtitleColor)),
                        title.length + 2,
                        this.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else SpannableString(title).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.savedSearchTitleColor)),
                    0,
                    title.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            itemDescription.text = spannableText
            // The filter icon shows only when the search has filters.
            filterView.visibility = if(savedSearch.getFilters().isEmpty()) View.GONE else View.VISIBLE

            // An empty newest string hides the badge; otherwise the badge shows that string.
            if (savedSearch.getNewestFormatted().isEmpty()) notificationsCount.visibility = View.GONE
            else {
                notificationsCount.visibility = View.VISIBLE
                notificationsCount.text = savedSearch.getNewestFormatted()
            }

            // Restores the panel state stored on the model; either branch also writes the state
            // back through the delegate.
            if (savedSearch.deleteViewIsShowing) showDeleteContent()
            else hideDeleteContent()
        }

        /**
         * Null when the search has no locals; otherwise the label LocalAutoCompleteSuggestions
         * returns for them.
         */
        private fun itemSavedIsASuggestion(savedSearch: SavedSearch): String? =
            if (savedSearch.locals != null) LocalAutoCompleteSuggestions.getHomeOfficeFilterItem(
                savedSearch.locals!!, context) else null

        /**
         * The delete panel replaces the row content instead of overlaying it, and
         * hideDeleteContent swaps the two back.
         */
        private fun showDeleteContent() {
            deleteContent.visibility = View.VISIBLE
            savedSearchItemView.visibility = View.GONE
            delegate.setDeleteContentIsShowing(true, adapterPosition)
        }

        private fun hideDeleteContent() {
            deleteContent.visibility = View.GONE
            savedSearchItemView.visibility = View.VISIBLE
            delegate.setDeleteContentIsShowing(false, adapterPosition)
        }
    }
}
