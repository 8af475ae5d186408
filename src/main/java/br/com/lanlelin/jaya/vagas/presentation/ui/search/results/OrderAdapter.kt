/*
 * Backs the header's sort spinner with a list of search orders, relevance and newest by default,
 * where an isSelected flag marks the chosen one. The closed spinner shows only the order name,
 * while each dropdown row also shows a check mark for a flagged order. JobsResultAdapter's
 * selection listener calls setSelectedSearchOrder so the mark follows the user's pick.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.HeaderOrderBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemOrderBinding
import br.com.lanlelin.jaya.vagas.datasource.model.OrderType
import br.com.lanlelin.jaya.vagas.datasource.model.SearchOrder

/**
 * The default orders list is created anew for each instance, so init marks only this adapter's
 * copy; a caller-supplied list is mutated in place.
 */
class OrderAdapter(
    context: Context,
    private val orders: ArrayList<SearchOrder> = arrayListOf(
        SearchOrder(OrderType.ORDER_RELEVANT, isSelected = false),
        SearchOrder(OrderType.ORDER_NEWS, isSelected = false)
    ),
    selectedSearchOrder: SearchOrder = SearchOrder()
) : ArrayAdapter<SearchOrder>(
    context,
    R.layout.item_order,
    R.id.searchResultsOrderName,
    orders
) {

    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * orderPosition must be a valid index into orders, 0 or 1 for the default list, or
     * construction throws IndexOutOfBoundsException. Flags already set on a passed list are not
     * cleared.
     */
    init {
        orders[selectedSearchOrder.orderType.orderPosition].isSelected = true
    }

    override fun getCount(): Int {
        return orders.size
    }

    override fun getItem(position: Int): SearchOrder {
        return orders[position]
    }

    /**
     * Builds a fresh view on every call for the closed spinner, showing the order name without a
     * check mark.
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val headerHolder = OrderHolder(
            binding = HeaderOrderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        headerHolder.bindSelectedView(orders[position])

        return headerHolder.binding.root
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val itemHolder = ItemOrderHolder(
            binding = ItemOrderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        itemHolder.bindView(orders[position])

        return itemHolder.binding.root
    }

    /**
     * Matches by orderType, so every order of that type is flagged and all others cleared;
     * notifyDataSetChanged then redraws the dropdown check marks.
     */
    fun setSelectedSearchOrder(searchOrder: SearchOrder) {
        orders.forEach { order ->
            order.isSelected = (order.orderType == searchOrder.orderType)
        }
        notifyDataSetChanged()
    }

    /**
     * RecyclerView.ViewHolder serves here only as a wrapper around the binding; no RecyclerView
     * uses these holders.
     */
    inner class OrderHolder(val binding: HeaderOrderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindSelectedView(searchOrder: SearchOrder) {
            val searchResultsOrderHeaderName = binding.searchResultsOrderHeaderName

            searchResultsOrderHeaderName.text = searchOrder.orderType.orderName
        }
    }

    inner class ItemOrderHolder(val binding: ItemOrderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindView(order: SearchOrder) {
            val searchResultsOrderName = binding.searchResultsOrderName
            val searchResultsOrderCheck = binding.searchResultsOrderCheck
            searchResultsOrderName.text = order.orderType.orderName

            if (order.isSelected) {
                searchResultsOrderCheck.visibility = View.VISIBLE
            } else {
                searchResultsOrderCheck.visibility = View.GONE
            }
        }
    }
}
