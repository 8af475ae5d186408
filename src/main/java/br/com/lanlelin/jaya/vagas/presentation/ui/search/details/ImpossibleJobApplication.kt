/*
 * Groups the error codes that map to the impossible-application message.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.details

enum class ImpossibleJobApplication(val list: List<Int>){
    N5(listOf(3,15,19))
}
