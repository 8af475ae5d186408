/*
 * Null-tolerant string helpers that VagasSecurity.decrypt uses to strip characters and screen
 * input before Base64 decoding.
 */
package br.com.lanlelin.jaya.network.extensions

internal fun String?.removeCharList(chars: List<String>): String? {
    var result = this
    chars.forEach {
        result = result?.replace(it, "")
    }
    return result
}

internal fun String?.removeChar(char: String): String? {
    return this?.replace(char, "")
}

/**
 * A null receiver counts as length 0 and returns false; "ab cde" becomes "abcde", which has length
 * 5, and returns true.
 */
internal fun String?.isNotBase64Encoded() : Boolean {
    val str = this?.removeChar(" ")?.length ?: 0
    return str % 4 != 0
}
