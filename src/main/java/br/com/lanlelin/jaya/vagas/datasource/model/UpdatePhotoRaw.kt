package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * Raw body of the profile photo upload: the address of the stored photo, as UserData names it.
 */
class UpdatePhotoRaw(
    @field:Json(name = "foto")
    val photoUrl: String
)
