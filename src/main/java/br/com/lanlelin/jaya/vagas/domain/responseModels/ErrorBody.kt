/*
 * Holds an integer status code and a text description of an error.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

data class ErrorBody(val statusCode: Int,
                     val errorDescription: String)
