package br.com.lanlelin.jaya.vagas.presentation.extensions

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

/**
 * Upper-case hexadecimal of the bytes, two digits each, e.g. [0x0A, 0xFF] gives "0AFF".
 */
fun bytesToHex(bytes: ByteArray): String {
    val hex = CharArray(bytes.size * 2)
    // Masking with 0xFF turns a signed byte such as -1 into 255, which gives "FF"; an empty array
    // gives "".
    bytes.forEachIndexed { index, byte ->
        val value = byte.toInt() and 0xFF
        hex[index * 2] = HEX_DIGITS[value ushr 4]
        hex[index * 2 + 1] = HEX_DIGITS[value and 0x0F]
    }
    return String(hex)
}
