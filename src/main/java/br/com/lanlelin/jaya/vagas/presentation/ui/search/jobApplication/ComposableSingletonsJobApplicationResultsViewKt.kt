/*
 * Holds one shared composable lambda that draws the Material close icon tinted white, with no
 * content description, so it is created once and reused.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsJobApplicationResultsViewKt {
  internal val lambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = Color.White,
    )
  }
}
