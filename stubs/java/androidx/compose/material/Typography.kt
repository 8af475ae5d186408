// Replacement for androidx.compose.material (not served here): the text styles of a theme
// (Typography), with the slots the job-application screen sets (h1, h2, button) and the body
// style that plain Text falls back to.
package androidx.compose.material

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Button letter spacing is 0.09em here; Material's is 1.25sp.
 */
@Immutable
class Typography(
    val h1: TextStyle = TextStyle(
        fontFamily = FontFamily.Default, fontWeight = FontWeight.Light,
        fontSize = 96.sp, letterSpacing = (-1.5).sp,
    ),
    val h2: TextStyle = TextStyle(
        fontFamily = FontFamily.Default, fontWeight = FontWeight.Light,
        fontSize = 60.sp, letterSpacing = (-0.5).sp,
    ),
    val body1: TextStyle = TextStyle(
        fontFamily = FontFamily.Default, fontWeight = FontWeight.Normal,
        fontSize = 16.sp, letterSpacing = 0.5.sp,
    ),
    val button: TextStyle = TextStyle(
        fontFamily = FontFamily.Default, fontWeight = FontWeight.Medium,
        fontSize = 14.sp, letterSpacing = 0.09.em,
    ),
)
