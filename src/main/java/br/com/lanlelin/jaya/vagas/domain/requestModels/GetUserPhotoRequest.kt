/*
 * Bundles an access token, a photo File and its media type string into one request.
 */
package br.com.lanlelin.jaya.vagas.domain.requestModels

import java.io.File

data class GetUserPhotoRequest(val token: String,
                               val filePath: File,
                               val mediaType: String)
