/*
 * Models a reply with no payload: createResponse ignores its Void body and always returns a new
 * empty instance.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

class DeleteSearchResponse: SuccessResponseBody<Void>() {

    override fun createResponse(body: Void?): Any {
        return DeleteSearchResponse()
    }
}
