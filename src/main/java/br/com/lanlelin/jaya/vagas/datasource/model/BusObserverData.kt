/*
 * Pairs an ObserverTypes tag with an untyped, possibly null payload.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

data class BusObserverData(
    val type: ObserverTypes,
    val data: Any?
)
