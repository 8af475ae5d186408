/*
 * Captures the display width and height in pixels at construction; isNotSmall checks for a height
 * above 800 pixels.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.res.Resources

class Screen(resources: Resources) {
  private val metr = resources.displayMetrics

  val width = metr.widthPixels
  val height = metr.heightPixels

  fun isNotSmall(): Boolean = height > 800
}
