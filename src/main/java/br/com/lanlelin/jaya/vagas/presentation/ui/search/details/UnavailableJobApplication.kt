/*
 * Holds three constants, each carrying a fixed list of integer codes.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

enum class UnavailableJobApplication(val list: List<Int>) {
    N1(list = listOf(1, 2, 4, 5, 6, 8)),
    N2(list = listOf(10, 18)),
    N3(list = listOf(22))
}
