/*
 * Versioned pt-BR path prefixes for the mobile API; NO_ROUTE adds no prefix.
 */
package br.com.lanlelin.jaya.network.api

object ApiRoutes {
    const val V1 = "v1/pt-BR/api_mobile/"
    const val V2 = "v2/pt-BR/api_mobile_v2/"
    const val V3 = "v3/pt-BR/api_mobile_v3/"
    const val NO_ROUTE = ""
}
