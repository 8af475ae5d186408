// Replacement for androidx.compose.material (not served here): MaterialTheme(colors, typography,
// content), which hands its palette and text styles down through CompositionLocals, and the
// MaterialTheme.colors / MaterialTheme.typography readers.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalColors = staticCompositionLocalOf { lightColors() }

internal val LocalTypography = staticCompositionLocalOf { Typography() }

/** Applies [colors] and [typography] to [content]; text in it starts from typography.body1. */
@Composable
fun MaterialTheme(
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) {
    // Unlike Material's theme, no shapes, ripple or text selection colours are provided.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides typography,
    ) {
        ProvideTextStyle(value = typography.body1, content = content)
    }
}

object MaterialTheme {
    /** The palette of the nearest enclosing [MaterialTheme]. */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    /** The text styles of the nearest enclosing [MaterialTheme]. */
    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}
