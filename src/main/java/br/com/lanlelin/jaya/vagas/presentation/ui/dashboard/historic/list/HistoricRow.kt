/*
 * Fills one history card from a HistoricItem: company and role text, the company logo, the viewed
 * status, and a click handler. When there is no picture URL, any Glide load on the image view is
 * cleared and a placeholder drawable is set. Otherwise Glide loads the URL, with the same
 * placeholder shown until it arrives. The status icon and text appear only for visible items, and
 * a click passes the item id to the listener.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricCardBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import com.bumptech.glide.Glide

fun bindRowView(
    binding: ItemHistoricCardBinding,
    itemValue: HistoricItem,
    context: Context,
    onItemClickListener: OnItemClickListener
) {
    val historicCompanyName = binding.historicCompanyName
    val historicRoleName = binding.historicRoleName
    val statusDescription = binding.statusDescription
    val iconCardStatus = binding.iconCardStatus
    val companyPicture = binding.companyPicture

    historicCompanyName.text = itemValue.companyName
    historicRoleName.text = itemValue.roleName

    val companyPictureValue = itemValue.companyPicture

    if (companyPictureValue.isNullOrEmpty()) {
        // Clearing first stops an earlier Glide load into this recycled view from finishing later
        // and replacing the placeholder.
        Glide.with(context).clear(companyPicture)
        companyPicture.setImageDrawable(
            AppUtils.getDrawableVector(
                context,
                R.drawable.circle_shape_placeholder_company_without_border
            )
        )
    } else {
        val placeholderImage =
            AppUtils.getDrawableVector(
                context,
                R.drawable.circle_shape_placeholder_company_without_border
            )!!
        // Decodes at a 300 by 300 target and scales down inside the view without cropping.
        Glide.with(context).load(itemValue.companyPicture)
            .override(300, 300)
            .centerInside()
            .placeholder(placeholderImage)
            .into(companyPicture)
    }

    if (itemValue.isVisible) {
        statusDescription.visibility = View.VISIBLE
        iconCardStatus.visibility = View.VISIBLE

        iconCardStatus.setImageDrawable(
            AppUtils.getDrawableVector(
                context,
                R.drawable.ic_curriculim_viewed
            )
        )
        statusDescription.visibility = View.VISIBLE
        statusDescription.text = context.getString(R.string.historic_curriculum_viewed)
        statusDescription.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.colorStatusItemDescription
            )
        )
    } else {
        // GONE rather than INVISIBLE, so hidden status views take no space in the card.
        statusDescription.visibility = View.GONE
        iconCardStatus.visibility = View.GONE
    }

    // The listener is set again on every bind, so a recycled card reports the id of the item it
    // now shows.
    binding.root.setOnClickListener {
        onItemClickListener.openHistoricStatus(itemValue.id)
    }
}
