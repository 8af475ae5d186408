/*
 * Holds the photoUrl of an UpdatePhotoRaw as a success response, and createResponse builds a fresh
 * instance from whatever body it is given.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.UpdatePhotoRaw

class UploadUserPhotoResponse() : SuccessResponseBody<UpdatePhotoRaw>() {

    lateinit var photoUrl: String

    /**
     * With a null argument photoUrl is never assigned, so reading it throws
     * UninitializedPropertyAccessException.
     */
    constructor(updatePhotoResponse: UpdatePhotoRaw?): this() {
        updatePhotoResponse?.let {
            this.photoUrl = updatePhotoResponse.photoUrl
        }
    }

    override fun createResponse(body: UpdatePhotoRaw?): Any {
        return UploadUserPhotoResponse(body)
    }
}
