/*
 * HTTP verbs a RequestsRules entry declares; TERMS_ACCEPTANCE uses PATH.
 */
package br.com.lanlelin.jaya.network.api

enum class RequestTypes {
    GET,
    POST,
    DELETE,
    PATH
}
