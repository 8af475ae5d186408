/*
 * String helpers for text cleanup, HTML rendering, extracting a search term from a job URL and
 * checking a token.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.os.Build
import android.text.Html
import android.text.Spanned
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import java.net.URLDecoder
import java.text.Normalizer

fun String.removeAccents(): String {
  // NFD splits accented letters into a base letter plus a combining mark, so dropping every
  // non-ASCII character turns "ação" into "acao"; other non-ASCII characters are removed outright.
  val nfdNormalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
  val pattern = "[^\\p{ASCII}]".toRegex()
  return nfdNormalizedString.replace(pattern, "")
}

fun String.transformTextIntoHtml(): Spanned? {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
  } else {
    Html.fromHtml(this)
  }
}

fun getGoggleSearchJobString(url: String): String {
  if (url.isNotNullOrEmpty()) {
    val decodedUrl = URLDecoder.decode(url, "UTF-8")
    // Example: "a/vagas-de-analista-dados?q=2" keeps the last path segment, loses "q=2" below, and
    // the replaces then yield "analista dados".
    var segmento = decodedUrl.substring(decodedUrl.lastIndexOf("/") + 1)

    if (decodedUrl.contains("?")) {
      val temp: String = decodedUrl.substring(decodedUrl.indexOf("?") + 1)
      segmento = segmento.replace(temp, "")
    }

    return segmento
      .replace("vagas-de-", "")
      .replace("?", "")
      .replace("a[]=1", "")
      .replace("-", " ")
  }
  return ""
}

fun String.isNotAValidToken() = this.contains("XXXXX") || this.isEmpty()
