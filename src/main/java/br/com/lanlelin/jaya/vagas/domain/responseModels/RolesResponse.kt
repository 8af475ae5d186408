/*
 * Turns the role strings of a Roles payload into Role entities, each paired with its
 * removeAccents() form in valueClean.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

class RolesResponse(): SuccessResponseBody<Roles>() {

    var roles: List<Role>? = emptyList()

    override fun createResponse(body: Roles?): Any? {
        return RolesResponse(body)
    }

    /**
     * If rolesRaw or its items is null, roles becomes null rather than keeping the empty default.
     */
    constructor(rolesRaw: Roles?) : this() {
        roles = rolesRaw?.items?.map {
            Role(
                value = it,
                valueClean = it.removeAccents()
            )
        }
    }


}
