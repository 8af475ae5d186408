/*
 * Lists card kinds, each with a fixed integer code from 0 to 3.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search

enum class CardViews(val value: Int) {
    MATCH_CARD(0),
    HISTORIC_CARD(1),
    TIP_CARD(2),
    NO_CARDS(3)
}
