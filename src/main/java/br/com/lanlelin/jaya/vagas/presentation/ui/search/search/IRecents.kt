/*
 * Declares the contract between a view that renders recent searches and a presenter that loads,
 * saves and clears them and reports whether any exist; both extend the session contracts.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IRecents {
    interface View : ISession.View {
        fun buildRecentsList(recents: MutableList<RecentSearch>, isStateSaved: Boolean = false)
    }

    interface Presenter : ISession.Presenter {
        fun getRecentsSearchs(isStateSaved: Boolean)
        fun saveRecentSearch(recentSearch: RecentSearch)
        fun resetRecentsSearchs()
        fun thereAreRecentSearches(): Boolean
    }
}
