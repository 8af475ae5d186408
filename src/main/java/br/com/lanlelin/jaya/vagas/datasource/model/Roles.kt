package br.com.lanlelin.jaya.vagas.datasource.model

import com.squareup.moshi.Json

/**
 * Raw body of the roles list: only role names, which RolesResponse turns into Role rows.
 */
class Roles(
    @field:Json(name = "cargos")
    val items: List<String>?
)
