// Replacement for androidx.compose.material (not served here): Button, ButtonDefaults and
// ButtonColors, built on the served foundation: a clickable surface in the shape's background
// colour, with a small shadow, the content laid out in a centred Row inside the content padding,
// in the button text style and the button's content colour, and the Button role for
// accessibility.
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The background and content colours of a button, enabled and disabled. */
@Immutable
class ButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
) {
    /**
     * Returns a plain Color; Material's ButtonColors returns State<Color> from a composable call.
     */
    fun backgroundColor(enabled: Boolean): Color =
        if (enabled) backgroundColor else disabledBackgroundColor

    fun contentColor(enabled: Boolean): Color =
        if (enabled) contentColor else disabledContentColor
}

object ButtonDefaults {
    val MinWidth: Dp = 64.dp
    val MinHeight: Dp = 36.dp
    val Elevation: Dp = 2.dp
    val ContentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp)

    /**
     * Colours for [Button]: by default the theme's primary colour, with the content colour that
     * the palette pairs with the background (the ambient content colour when it pairs none).
     */
    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor)
            .takeOrElse { LocalContentColor.current },
        disabledBackgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
            .compositeOver(MaterialTheme.colors.surface),
        disabledContentColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.38f),
    ): ButtonColors =
        ButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(4.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Elevation stays 2dp while pressed; Material's Button rises to 8dp on press.
    val elevation = if (enabled) ButtonDefaults.Elevation else 0.dp
    Box(
        modifier = modifier
            .shadow(elevation, shape, clip = false)
            .background(colors.backgroundColor(enabled), shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .clip(shape)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides colors.contentColor(enabled)) {
            ProvideTextStyle(value = MaterialTheme.typography.button) {
                Row(
                    modifier = Modifier
                        .defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight)
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content,
                )
            }
        }
    }
}
