/*
 * Declares the autocomplete search contract: the presenter starts a database worker, searches
 * roles matching typed input and builds a Filter, while the view refreshes its local and role
 * lists and handles taps on role and recent-search suggestions.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context

import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface ISearchAutoComplete {

    interface View : ISession.View {
        fun updateLocalList()
        fun updateRoleList(roles: MutableSet<Role>)

        fun onItemClickRole(role: Role)
        fun onItemClickRecent(recent: RecentSearch)
    }

    interface Presenter : ISession.Presenter {
        fun startWorkerThreadDatabase()
        fun searchRolesFromDatabase(input: String)
        fun getFilter(context: Context?, local: String?, role: String): Filter
    }
}
