// Replacement for androidx.compose.material (not served here): TextField, TextFieldDefaults and
// TextFieldColors, built on the served BasicTextField: a filled field (background with rounded
// top corners) with an indicator line along its bottom edge, 1dp, or 2dp while focused, in the
// colours of TextFieldColors for its enabled / focused state, 56dp high at least, with the text
// inside 16dp of padding.
package androidx.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The colours of a [TextField] for its state. */
@Immutable
class TextFieldColors(
    private val textColor: Color,
    private val disabledTextColor: Color,
    private val backgroundColor: Color,
    private val cursorColor: Color,
    private val focusedIndicatorColor: Color,
    private val unfocusedIndicatorColor: Color,
    private val disabledIndicatorColor: Color,
) {
    /**
     * Returns a plain Color; Material's TextFieldColors returns State<Color> from composable
     * calls.
     */
    fun textColor(enabled: Boolean): Color = if (enabled) textColor else disabledTextColor

    fun backgroundColor(enabled: Boolean): Color = backgroundColor

    fun cursorColor(): Color = cursorColor

    fun indicatorColor(enabled: Boolean, focused: Boolean): Color = when {
        !enabled -> disabledIndicatorColor
        focused -> focusedIndicatorColor
        else -> unfocusedIndicatorColor
    }
}

object TextFieldDefaults {
    val MinHeight: Dp = 56.dp
    val MinWidth: Dp = 280.dp
    val FocusedBorderThickness: Dp = 2.dp
    val UnfocusedBorderThickness: Dp = 1.dp
    val TextFieldShape: Shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)

    /**
     * Colours for [TextField]. The disabled variants dim the enabled ones (a transparent
     * colour stays transparent).
     */
    @Composable
    fun textFieldColors(
        textColor: Color = LocalContentColor.current,
        disabledTextColor: Color = textColor.copy(alpha = textColor.alpha * 0.38f),
        backgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
        cursorColor: Color = MaterialTheme.colors.primary,
        focusedIndicatorColor: Color = MaterialTheme.colors.primary.copy(alpha = 0.87f),
        unfocusedIndicatorColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.42f),
        disabledIndicatorColor: Color =
            unfocusedIndicatorColor.copy(alpha = unfocusedIndicatorColor.alpha * 0.38f),
    ): TextFieldColors = TextFieldColors(
        textColor, disabledTextColor, backgroundColor, cursorColor,
        focusedIndicatorColor, unfocusedIndicatorColor, disabledIndicatorColor,
    )
}

/**
 * A filled text field showing [value]. The text is drawn in [textStyle], in its colour if it has
 * one, else in the colours' text colour for the enabled state.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    shape: Shape = TextFieldDefaults.TextFieldShape,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled) }
    val mergedStyle = textStyle.merge(TextStyle(color = textColor))
    // The colour switches at once here; Material's TextField animates the indicator colour.
    val indicatorColor = colors.indicatorColor(enabled, focused)
    val indicatorWidth =
        if (focused) TextFieldDefaults.FocusedBorderThickness
        else TextFieldDefaults.UnfocusedBorderThickness

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .background(colors.backgroundColor(enabled), shape)
            .drawBehind {
                val stroke = indicatorWidth.toPx()
                val y = size.height - stroke / 2
                drawLine(indicatorColor, Offset(0f, y), Offset(size.width, y), stroke)
            }
            .defaultMinSize(TextFieldDefaults.MinWidth, TextFieldDefaults.MinHeight),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = mergedStyle,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor()),
        decorationBox = { innerTextField ->
            // The inner field gets the whole width, so the style's alignment places the text
            // within the field.
            Box(
                modifier = Modifier.padding(16.dp),
                contentAlignment = Alignment.CenterStart,
                propagateMinConstraints = true,
            ) {
                innerTextField()
            }
        },
    )
}
