/*
 * Stands for a completed save with no body; any input returns a new empty response.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

class SaveRecentSearchResponse(): SuccessResponseBody<Void>() {

    override fun createResponse(body: Void?): Any? {
        return SaveRecentSearchResponse()
    }

}
