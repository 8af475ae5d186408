/*
 * Shows a list of benefits in a RecyclerView, each row with an image loaded through Glide and the
 * benefit's category name. The caller supplies the context and list, and every bind reads them
 * again. Each holder keeps the image and name views taken from the row binding, so binding a
 * recycled row only has to set them.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemBeneficitBinding
import br.com.lanlelin.jaya.vagas.datasource.model.Beneficit
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils

import com.bumptech.glide.Glide

class BenefitsAdapter(
    var context: Context,
    var benefitsList: List<Beneficit>
):RecyclerView.Adapter<BenefitsAdapter.BenefitsViewHolder>() {

    class BenefitsViewHolder(binding: ItemBeneficitBinding):RecyclerView.ViewHolder(binding.root) {
        val benefitImage = binding.detailsBeneficitImage
        val benefitName = binding.detailsBeneficitName
    }

//region OVERRIDE FUNCTIONS
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BenefitsViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val binding = ItemBeneficitBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return BenefitsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return this.benefitsList.size
    }

    override fun onBindViewHolder(
        holder: BenefitsViewHolder,
        position: Int
    ) {
       val currentBenefit = this.benefitsList[position]

        // The placeholder is fetched again on every bind; if it comes back null, Glide is skipped
        // entirely and only the name is set.
        val drawable = AppUtils.getDrawableVector(
            context,
            R.drawable.ic_beneficit_placeholder
        )

        drawable?.let {
            Glide.with(context)
                .load(currentBenefit.imageUrl)
                .override(64, 64)
                .centerInside()
                .placeholder(it)
                .into(holder.benefitImage)
        }
        holder.benefitName.text = currentBenefit.categoryName
    }
    //endregion
}
