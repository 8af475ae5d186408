/*
 * Copies a list of saved searches, element by element and in the same order, into new SavedSearch
 * instances. createResponse returns null for a null body and an empty list for an empty one.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

class SavedSearchsResponse() : SuccessResponseBody<List<SavedSearch>>() {
    var savedSearchs: List<SavedSearch> = emptyList()

    override fun createResponse(body: List<SavedSearch>?): Any? {
        return body?.let {
            SavedSearchsResponse(body)
        }
    }

    constructor(body: List<SavedSearch>) : this() {
        val savedSearchs = mutableListOf<SavedSearch>().apply {
            body.forEach {
                // The arguments are positional, so their order must match the SavedSearch
                // constructor parameters; otherwise two fields of the same type would be swapped
                // without any error.
                add(
                    SavedSearch(
                        it.id,
                        it.input,
                        it.place,
                        it.benefits,
                        it.areas,
                        it.levels,
                        it.locals,
                        it.isPCD,
                        it.isPET,
                        it.newest
                    )
                )
            }
        }
        // The this prefix is required because the local val shadows the property.
        this.savedSearchs = savedSearchs
    }
}
