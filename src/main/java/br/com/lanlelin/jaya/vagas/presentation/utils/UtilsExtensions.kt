/*
 * Runs callback only when input is non-null and returns its result, or null otherwise.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

fun <T, R> whenNotNull(input: T?, callback: (T) -> R): R? {
    return input?.let(callback)
}
