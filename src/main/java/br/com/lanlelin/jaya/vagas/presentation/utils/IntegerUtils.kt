/*
 * Concatenates each number's decimal text, so [1, 23] becomes 123.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

fun glueIntListAsInt(intList: List<Int>): Int {
    val stringBuilder = StringBuilder()
    intList.forEach { stringBuilder.append(it) }

    // An empty list gives an empty string, which toInt rejects with NumberFormatException; a
    // result beyond Int range does too.
    return stringBuilder.toString().toInt()
}
