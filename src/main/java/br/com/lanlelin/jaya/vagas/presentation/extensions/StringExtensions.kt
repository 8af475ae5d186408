package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.text.SpannableStringBuilder
import android.util.Base64
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents
import java.util.Locale

/**
 * True for a text that exists and has at least one character (blank text counts as not empty).
 */
fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

/**
 * Upper-cases the first letter of every space-separated word, e.g. "meio período" gives
 * "Meio Período".
 */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

/**
 * Drops every whitespace character, e.g. "Meio Período" gives "MeioPeríodo".
 */
fun String.removeAllSpaces(): String = filterNot { it.isWhitespace() }

/**
 * "MeioPeríodo" gives "meio_período": an underscore before each upper-case letter that is not the
 * first, then all in lower case.
 */
fun String.camelToSnakeCase(): String {
    val snake = StringBuilder()
    forEachIndexed { index, char ->
        if (char.isUpperCase() && index > 0) {
            snake.append('_')
        }
        snake.append(char.lowercaseChar())
    }
    return snake.toString()
}

/**
 * The form analytics texts are sent in: trimmed, lower case, without accents and with a hyphen for
 * each run of spaces, e.g. " Cadastro Candidato " gives "cadastro-candidato".
 */
fun String.formatToAnalyticsTextMode(): String =
    trim()
        .lowercase(Locale.getDefault())
        .removeAccents()
        .replace("\\s+".toRegex(), "-")

/**
 * Puts the text in place of every occurrence of the tag, painted in the colour. A message without
 * the tag comes back unchanged.
 */
fun CharSequence.replaceTagToTextWithColor(tag: String, text: String, @ColorInt color: Int): CharSequence {
    // An empty tag would match at every position, so the text comes back unchanged instead.
    if (tag.isEmpty()) {
        return this
    }
    val result = SpannableStringBuilder(this)
    var start = result.indexOf(tag)
    while (start >= 0) {
        result.replace(start, start + tag.length, text)
        // The span covers the inserted text, whose length can differ from the tag's;
        // EXCLUSIVE_EXCLUSIVE leaves text typed at either edge uncoloured.
        result.setSpan(
            ForegroundColorSpan(color),
            start,
            start + text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The search resumes after the inserted text, so a text that itself contains the tag is
        // not replaced again and the loop ends.
        start = result.indexOf(tag, start + text.length)
    }
    return result
}

/**
 * The page as base64 of its UTF-8 bytes, the form WebView.loadData takes with the "base64"
 * encoding, so accented text and '#' or '%' in the page survive.
 */
fun encodeHtml(html: String): String =
    Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
