package br.com.lanlelin.jaya.vagas.datasource.remote

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.Role.RoleDao
import br.com.lanlelin.jaya.vagas.datasource.model.Roles
import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

import io.reactivex.Single

import retrofit2.Response

/**
 * Roles are fetched from the API and cached in a local table for offline search.
 */
class RoleDataSourceImpl(
    private val networkApi: NetworkApi,
    private val roleDao: RoleDao
) :
    RoleRepository {

    /**
     * An empty role table is the signal that roles still need to be downloaded.
     */
    override fun isEmpty(): Boolean {
        return roleDao.getCount() == 0
    }

    /**
     * Only the local cache is searched; results depend on what was last stored. The query takes a
     * LIKE pattern over the accent-stripped names: roles containing the typed text, as the
     * suggestion list filters them afterwards.
     */
    override fun search(input: String): List<Role> {
        return roleDao.search("%" + input.removeAccents() + "%")
    }

    override fun addRolesInDatabase(roles: List<Role>) {
        roleDao.insertAll(roles)
    }

    override fun deleteAllFromDatabase() {
        roleDao.deleteAll()
    }

    override fun getAllRolesFromDatabase(): List<Role> {
        return roleDao.getAll()
    }

    override fun getRoles(token: String): Single<Response<Roles>> {
        return networkApi.getRoles(token)
    }
}
