/*
 * Groups the row views that BaseJobViewHolder reads and changes, so subclasses with different
 * layouts can pass in their own views. Because it is a data class, equality and hashing compare
 * these view references.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

data class JobViewModel (
    val companyPicture: ImageView,
    val isAlreadyApplied: ConstraintLayout,
    val pcdStatus: AppCompatImageView,
    val roleName: TextView,
    val companyName: TextView,
    val hierarchyName: TextView,
    val localNameLayout: ConstraintLayout,
    val localName: TextView,
    val dateLayout: ConstraintLayout,
    val date: TextView,
    val shareItem: AppCompatImageButton,
)
