/*
 * Spinner adapter for document types that reads count, items and ids straight from docTypes. Every
 * row, closed or in the drop-down, is built from a new ItemSimpleListBinding. A DocTypeHolder
 * wraps each binding only long enough to write the type's name into nameTextView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemSimpleListBinding
import br.com.lanlelin.jaya.vagas.datasource.model.DocType

class DocTypesAdapter(
    context: Context,
    private val docTypes: List<DocType> = arrayListOf()
) : ArrayAdapter<DocType>(context, R.layout.item_spinner, R.id.name_text_view, docTypes) {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return docTypes.size
    }

    override fun getItem(position: Int): DocType {
        return docTypes[position]
    }

    /**
     * Uses the document type's own id, so the spinner's selected item id is that id and not the
     * position.
     */
    override fun getItemId(position: Int): Long {
        return docTypes[position].id.toLong()
    }

    /**
     * Each call inflates a fresh row and ignores convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding =
            ItemSimpleListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        DocTypeHolder(binding).bindSelectedView(docTypes[position])

        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding =
            ItemSimpleListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        DocTypeHolder(binding).bindView(docTypes[position])

        return binding.root
    }

    inner class DocTypeHolder(val binding: ItemSimpleListBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        fun bindView(docType: DocType) {
            binding.nameTextView.text = docType.name
        }

        /**
         * Writes the same name as bindView, so the closed spinner and its drop-down show identical
         * text.
         */
        fun bindSelectedView(docType: DocType) {
            binding.nameTextView.text = docType.name
        }
    }
}
