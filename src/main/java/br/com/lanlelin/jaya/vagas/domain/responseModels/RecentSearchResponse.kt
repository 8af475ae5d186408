/*
 * Maps raw recent searches onto RecentSearch entities and keeps the role and local of each item.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.database.recents.RecentSearch
import br.com.lanlelin.jaya.vagas.datasource.model.RecentSearchRaw

class RecentSearchResponse() : SuccessResponseBody<List<RecentSearchRaw>>() {

    var recentsSearchs: List<RecentSearch>? = emptyList()

    override fun createResponse(body: List<RecentSearchRaw>?): Any? {
        return RecentSearchResponse(body)
    }

    /**
     * A null list sets recentsSearchs to null, replacing the empty-list default; an empty list
     * gives an empty list.
     */
    constructor(recentSearchRaw : List<RecentSearchRaw>?) : this() {
        recentsSearchs = recentSearchRaw?.map { RecentSearch(role = it.role, local = it.local, updateDate = 213123123) }
    }

}
