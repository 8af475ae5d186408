/*
 * Shows a list of items, each tagged as a month section header or a row, with an optional loading
 * footer after the last item. The footer appears only when footerLoading.visible is true and the
 * list is non-empty. getItemViewType picks a view type for each position, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then dispatches by holder class to fill the
 * views. A click on a row passes that item's id to onItemClickListener.openHistoricStatus.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricCardBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemSectionHistoricBinding
import br.com.lanlelin.jaya.vagas.databinding.ProgressBottomBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricByMonths
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricListSection
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListConstants.Companion.FOOTER_TYPE
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListConstants.Companion.ROW_TYPE
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListConstants.Companion.SECTION_TYPE

class HistoricListAdapter(
    private var historicByMonthsItems: List<HistoricByMonths.HistoricByMonthsItem>,
    val context: Context,
    private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var bindingFooter: ProgressBottomBinding
    private lateinit var bindingSection: ItemHistoricCardBinding
    private lateinit var bindingItem: ItemSectionHistoricBinding

    private var footer: View? = null
    /**
     * Both getItemCount and getItemViewType read this flag, so they agree on whether one extra
     * position after the items is the footer.
     */
    val footerLoading = HistoricLoadingFooter(false)
    private var footerHolder: FooterHolder? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both conditions must hold. Otherwise a FooterHolder matches neither branch below and is
        // left unbound.
        if (position == historicByMonthsItems.size && holder.itemViewType == FOOTER_TYPE) {
            onBindFooterView(holder)
        }
        else if(holder is HistoricByMonthsViewHolder){
            holder.bindView(historicByMonthsItems[position], onItemClickListener)
        }
        else if(holder is HistoricSectionViewHolder){
            holder.bindView(historicByMonthsItems[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): RecyclerView.ViewHolder {

        // Any view type other than SECTION_TYPE or ROW_TYPE falls through to the progress footer
        // layout. Every layout is inflated with attachToRoot false because RecyclerView attaches
        // the item views itself.
        if (viewType == SECTION_TYPE) {
            bindingItem = ItemSectionHistoricBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
            return HistoricSectionViewHolder(bindingItem, parent.context)
        } else if (viewType == ROW_TYPE) {
            bindingSection = ItemHistoricCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false)
            return HistoricByMonthsViewHolder(bindingSection, parent.context)
        }

        bindingFooter = ProgressBottomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        footer = bindingFooter.root

        // Each footer inflation gets its own holder. Only the first footer holder is kept.
        val newFooterHolder = FooterHolder(footer as View)
        if (footerHolder == null) footerHolder = newFooterHolder

        return newFooterHolder
    }

    override fun getItemCount(): Int {
        val count = historicByMonthsItems.size

        // An empty list shows nothing, not even the loading footer
        if (count == 0) return 0

        // With 3 items and the footer visible, this returns 4, and position 3 is the footer.
        return if (footerLoading.visible) count + 1 else count
    }

    /**
     * Fades the footer's alpha to 0 and sets it GONE once the animation ends.
     */
    private fun buildFooterAnimate(footer: View) {
        footer.animate()
            .translationY(0f)
            .translationY(0f)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    footer.visibility = View.GONE
                }
            })
    }

    /**
     * The footer has no data to bind, so this only records the holder when none is kept yet.
     */
    private fun onBindFooterView(holder: RecyclerView.ViewHolder) {
        if (footerHolder == null) {
            footerHolder = holder as FooterHolder
        }
    }

    override fun getItemViewType(position: Int): Int {

        // Otherwise the item's own type field decides. Position equal to size is never requested
        // while the footer is hidden, because getItemCount does not count it.
        return when(position == historicByMonthsItems.size  && footerLoading.visible) {
            true -> FOOTER_TYPE
            else -> historicByMonthsItems.get(position).type
        }
    }

    /**
     * Only flips the flag. The footer position appears or disappears the next time RecyclerView
     * reads getItemCount.
     */
    internal fun hideFooterLoading() {
        footerLoading.visible = false
    }

    /**
     * Clears the listener on the footer's animator so a pending end callback no longer sets it
     * GONE. Does nothing if no footer was inflated.
     */
    fun cancelAniamtions() {
        footer?.animate()?.setListener(null)

    }

    internal fun showFooterLoading() {
        footerLoading.visible = true
    }


    /**
     * Mutable so show/hideFooterLoading can change the flag in place.
     */
    data class HistoricLoadingFooter(var visible: Boolean)

    inner class HistoricByMonthsViewHolder(
        val binding: ItemHistoricCardBinding,
        val context: Context): RecyclerView.ViewHolder(binding.root) {

        fun bindView(
            historicByMonthsItem: HistoricByMonths.HistoricByMonthsItem,
            onItemClickListener: OnItemClickListener){

            if (historicByMonthsItem.type == SECTION_TYPE) {

                val historicHeaderMonth = bindingItem.historicHeaderMonth
                val historicHeaderYear = bindingItem.historicHeaderYear

                val historicSection = historicByMonthsItem.value as HistoricListSection

                historicHeaderMonth.text = historicSection.month
                historicHeaderYear.text = historicSection.year
                return
            }

            // A row item must carry a HistoricItem in value, or the cast throws.
            if(historicByMonthsItem.type == ROW_TYPE){
                bindRowView(
                    binding,
                    historicByMonthsItem.value as HistoricItem,
                    context, onItemClickListener)

                // Each bind replaces the click listener, so a recycled holder opens the id of the
                // item it currently shows.
                binding.root.setOnClickListener(View.OnClickListener {
                    val status = historicByMonthsItem.value as HistoricItem
                    onItemClickListener.openHistoricStatus(status.id)

                })

                return
            }
        }
    }

    inner class HistoricSectionViewHolder(
        val binding: ItemSectionHistoricBinding,
        val context: Context): RecyclerView.ViewHolder(binding.root) {

        fun bindView(
            historicByMonthsItem: HistoricByMonths.HistoricByMonthsItem){

            if (historicByMonthsItem.type == SECTION_TYPE) {

                // Writes through this holder's own binding.
                val historicHeaderMonth = binding.historicHeaderMonth
                val historicHeaderYear = binding.historicHeaderYear

                // Throws if a section item's value is not a HistoricListSection.
                val historicSection = historicByMonthsItem.value as HistoricListSection

                historicHeaderMonth.text = historicSection.month
                historicHeaderYear.text = historicSection.year
            }
        }
    }

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
