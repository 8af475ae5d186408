/*
 * Parcelable data class holding a tab's position, label and icon as integers, compared by all
 * three values.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuViewItems(
    val index: Int,
    val label: Int,
    val icon: Int
) : Parcelable
