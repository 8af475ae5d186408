/*
 * Decides whether a URL's host is one of two chat domains or a subdomain of them, ignoring case. A
 * URL that won't parse, or has no host, is not a chat URL.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.chat

import java.net.URI
import java.net.URISyntaxException

fun isAChatDomain(url: String): Boolean {
    val host = urlHost(url) ?: return false
    var isADomain = false
    listOf(
        "jobsite.example",
        "jobsitetech.example"
    ).forEach { domain ->
        isADomain = if (isADomain) true else {
            // "chat.jobsite.example" matches by suffix; "xjobsite.example" does not, because the
            // dot is required.
            host.equals(domain, ignoreCase = true) ||
                    host.endsWith(".$domain", ignoreCase = true)
        }
    }
    return isADomain
}

private fun urlHost(url: String): String? =
    try {
        URI(url).host
    } catch (e: URISyntaxException) {
        null
    }
