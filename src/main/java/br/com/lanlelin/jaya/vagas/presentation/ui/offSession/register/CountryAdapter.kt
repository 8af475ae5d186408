/*
 * Spinner adapter for countries. The closed view reuses convertView when one is given, otherwise
 * inflates item_simple_list, and shows the country name in name_text_view. Drop-down rows are left
 * to ArrayAdapter, which builds them from item_spinner.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.Country

class CountryAdapter(context: Context, private val countries: List<Country>) : ArrayAdapter<Country>(context, R.layout.item_spinner, countries) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = convertView ?: inflater.inflate(
            R.layout.item_simple_list,
            parent,
            false
        )
        // On an empty list nothing is bound, and the row keeps its old or blank text.
        if (countries.isNotEmpty()) {
            val item = countries[position]
            view.findViewById<TextView>(R.id.name_text_view)?.text = item.name
        }
        return view
    }
}
