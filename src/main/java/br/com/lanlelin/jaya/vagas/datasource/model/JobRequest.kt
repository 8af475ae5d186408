/*
 * Wraps a mutable map of string keys to arbitrary values, empty by default.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

data class JobRequest(
    var jobRequest: HashMap<String, Any> = HashMap()
)
