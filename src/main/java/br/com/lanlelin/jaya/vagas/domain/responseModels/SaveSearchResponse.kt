/*
 * Wraps the saved search returned after a save. A null body makes createResponse return null, so
 * saveSearchResult is set on every instance it returns.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.SavedSearch

class SaveSearchResponse() : SuccessResponseBody<SavedSearch>() {
    lateinit var saveSearchResult: SavedSearch

    override fun createResponse(body: SavedSearch?): Any? {
        return body?.let {
            SaveSearchResponse(body)
        }
    }

    constructor(body: SavedSearch) : this() {
        this.saveSearchResult = body
    }
}
