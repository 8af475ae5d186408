/*
 * Shows a list of HistoricItem records as card rows in a RecyclerView. onCreateViewHolder inflates
 * one ItemHistoricCardBinding per row. onBindViewHolder passes the item at each position and the
 * shared click listener to the holder, and the holder hands the drawing to bindRowView. The list
 * is fixed when the adapter is built, so showing new data means creating a new adapter.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricCardBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.bindRowView

class HistoricCardItemAdapter(
    val context: Context,
    private val historicItems: List<HistoricItem>,
    private val onItemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<HistoricCardItemAdapter.HistoricViewHolder>() {

    override fun onBindViewHolder(holder: HistoricViewHolder, position: Int) {
        // The position indexes historicItems directly, so it must stay within 0 until
        // getItemCount.
        holder.bindView(historicItems[position], onItemClickListener)
    }

    override fun getItemCount(): Int {
        return historicItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoricViewHolder {
        val mLayoutInflater = LayoutInflater.from(context)
        // Passing parent gives the row its layout params, and false leaves attaching to the
        // RecyclerView.
        val binding = ItemHistoricCardBinding.inflate(mLayoutInflater, parent, false)
        return HistoricViewHolder(binding, context)
    }

    class HistoricViewHolder(val binding: ItemHistoricCardBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindView(item: HistoricItem, onItemClickListener: OnItemClickListener) {
            bindRowView(binding, item, context, onItemClickListener)
        }
    }
}
