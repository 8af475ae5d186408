/*
 * Manages job roles, fetching them from the API through transformInResponse with a RolesResponse
 * and also reading, adding, searching and deleting Role records through RoleRepository. Every
 * database method forwards its call directly and returns whatever the repository returns.
 */
package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import br.com.lanlelin.jaya.vagas.domain.requestModels.GetRoleRequest
import br.com.lanlelin.jaya.vagas.domain.responseModels.RolesResponse

class RoleUseCase(private val roleRepository: RoleRepository) : UseCase<Roles>(){

    /**
     * Callers can use this check to decide whether roles must be fetched with getRoles before the
     * database queries return anything.
     */
    fun repositoryIsEmpty() = this.roleRepository.isEmpty()

    fun getRoles(getRoleRequest: GetRoleRequest) = transformInResponse(
            this.roleRepository.getRoles(getRoleRequest.token),
            RolesResponse()
    )

    fun getRolesFromDatabase() = this.roleRepository.getAllRolesFromDatabase()

    fun addRolesInDatabase(roles: List<Role>) = this.roleRepository.addRolesInDatabase(roles)

    /**
     * The raw input string goes to the repository's search without trimming or an empty check.
     */
    fun searchInDatabase(input: String) = this.roleRepository.search(input)

    /**
     * Removes every stored role, so searchInDatabase and getRolesFromDatabase depend on a later
     * addRolesInDatabase to have data again.
     */
    fun deletaAllRolesFromDatabase() = this.roleRepository.deleteAllFromDatabase()

}
