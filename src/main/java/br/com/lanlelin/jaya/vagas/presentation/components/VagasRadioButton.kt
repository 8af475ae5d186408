/*
 * Radio button built only in code, since it has no XML constructor, with a fixed font, size,
 * color, id and label.
 */
package br.com.lanlelin.jaya.vagas.presentation.components

import android.content.Context
import android.graphics.Typeface

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

import br.com.lanlelin.jaya.vagas.R

class VagasRadioButton(context: Context, id: Int, description: String) :
    AppCompatRadioButton(context) {

    init {
        run {
            typeface =
                Typeface.createFromAsset(context.assets, context.getString(R.string.fontOpenSansRegular))
            textSize = 16F
            setTextColor(ContextCompat.getColor(context, R.color.autocomplete_item))
            setId(id)
            // The two leading spaces put a gap between the circle and the label.
            text = "  $description"
        }
    }

}
