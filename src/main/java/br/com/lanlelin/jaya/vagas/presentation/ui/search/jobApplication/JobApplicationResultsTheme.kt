/*
 * Defines the colours, font families and text styles of the job application results screen.
 * JobApplicationTheme wraps content in a MaterialTheme built from JobApplicationPallete, with a
 * typography that fills h1, h2 and button. JobApplicationHeaders and the top-level styles are not
 * in the theme and are used directly as values.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import br.com.lanlelin.jaya.vagas.R

/**
 * This palette feeds the MaterialTheme, and its secondary colour also sets the text colour of
 * textFieldStyleBlack.
 */
val JobApplicationPallete = lightColors(
    primary = Color(0xFF02A97F),
    secondary = Color(0xFF373737),
    background = Color.White
)

/**
 * This palette is never passed to MaterialTheme, so its entries work only as named colours, for
 * example onError in textFieldStyleRed.
 */
val JobApplicationHeaders = lightColors(
    primary = Color(0xFF02A97F),
    secondary = Color(0xFFF7B500),
    onError = Color(0xFFDA3333),
)

val buttonTopLine = Color(0xFFC8C8C8)

/**
 * Each family holds a single font resource, so the weight set in a TextStyle cannot pick a
 * different file.
 */
val regularOpenSansFont = FontFamily(Font(R.font.opensansregular))

val semiBoldOpenSansFont = FontFamily(Font(R.font.opensanssemibold))

val boldOpenSansFont = FontFamily(Font(R.font.opensansbold))

/**
 * Typography slots left unset keep the Material defaults.
 */
@Composable
fun JobApplicationTheme(content: @Composable () -> Unit) {
    val titleStyle = TextStyle(
        color = Color(0xFF262626),
        fontFamily = semiBoldOpenSansFont,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
    )

    // Line height equals font size here, so lines of body text have no extra spacing.
    val bodyStyle = TextStyle(
        color = Color(0xFF262626),
        fontFamily = regularOpenSansFont,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
    )

    val buttonStyle = TextStyle(
        color = Color.White,
        fontFamily = boldOpenSansFont,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )

    val typography = Typography(
        h1 = titleStyle,
        h2 = bodyStyle,
        button = buttonStyle,
    )

    MaterialTheme(
        colors = JobApplicationPallete,
        typography = typography,
        content = content,
    )
}

/**
 * These styles are read directly by callers and do not change with the theme.
 */
val textStyle = TextStyle(
    color = Color(0xFF373737),
    fontFamily = boldOpenSansFont,
    fontSize = 18.sp,
    fontWeight = FontWeight.Bold,
    textAlign = TextAlign.Center,
    lineHeight = 26.sp
)

val textFieldStyleBlack = TextStyle(
    color = JobApplicationPallete.secondary,
    fontFamily = regularOpenSansFont,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    textAlign = TextAlign.Center,
    lineHeight = 26.sp
)

val textFieldStyleRed = TextStyle(
    color = JobApplicationHeaders.onError,
    fontFamily = regularOpenSansFont,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    textAlign = TextAlign.Center,
    lineHeight = 26.sp
)
