/*
 * Request body that serializes registerId under the registro_id JSON key.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

class DeviceRequest(
    @field:Json(name = "registro_id")
    val registerId: String
)
