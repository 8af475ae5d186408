/*
 * Declares role access across a remote fetch and a local database that can be filled, listed,
 * searched, checked for emptiness and cleared.
 */
package br.com.lanlelin.jaya.vagas.domain.repository

import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import io.reactivex.Single
import retrofit2.Response

interface RoleRepository {

    fun addRolesInDatabase(roles: List<Role>)

    fun getRoles(token: String): Single<Response<Roles>>

    fun getAllRolesFromDatabase(): List<Role>

    fun isEmpty(): Boolean

    /**
     * Local search over stored roles by an input string, returning matches as a plain list.
     */
    fun search(input: String): List<Role>

    fun deleteAllFromDatabase()
}
