/*
 * Loads an HTML string into a WebView. API 24 and lower take it raw as UTF-8, and newer releases
 * take encodeHtml's output as base64.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.os.Build
import android.webkit.WebView

fun WebView.loadHtmlData(data: String) {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
        this.loadData(data, "text/html; charset=UTF-8", "utf-8")
    } else this.loadData(encodeHtml(data), "text/html", "base64")
}
