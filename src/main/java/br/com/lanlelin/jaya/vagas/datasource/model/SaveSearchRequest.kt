/*
 * Builds a JSON body for saving a search from the text, the location and the filter lists given to
 * the constructor. Each read of request creates a new Gson JsonObject whose keys come from
 * SavedSearchRequestQueryFields values. The getter then wraps the object's string form in an
 * OkHttp RequestBody typed as application/json.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.RequestBody

class SaveSearchRequest(val input: String,
                        val location: String,
                        val benefits: List<String>,
                        val areas: List<Long>,
                        val levels: List<Long>,
                        val locals: List<String>,
                        val hiringTypes: List<String>,
                        private val isPCD: Boolean? = null,
                        private val isPET: Boolean? = null) {

    val request: RequestBody
        get() {
            val jsonRequest = JsonObject().apply {
                addProperty(SavedSearchRequestQueryFields.INPUT.value, input)
                addProperty(SavedSearchRequestQueryFields.LOCAL.value, location)
                add(SavedSearchRequestQueryFields.BENEFITS.value,
                        JsonArray().apply { benefits.forEach { item -> add(item) } })
                // areas and levels are added as JSON numbers, while benefits, locals and hiring
                // types are added as strings. Every list becomes an array even when empty, so an
                // empty list still sends its key with [].
                add(SavedSearchRequestQueryFields.AREAS.value,
                        JsonArray().apply { areas.forEach { item -> add(item) } })
                add(SavedSearchRequestQueryFields.LEVELS.value,
                        JsonArray().apply { levels.forEach { item -> add(item) } })
                add(SavedSearchRequestQueryFields.LOCALS.value,
                        JsonArray().apply { locals.forEach { item -> add(item) } })
                add(SavedSearchRequestQueryFields.HIRING_TYPES.value,
                        JsonArray().apply { hiringTypes.forEach { item -> add(item) } })
                // The key is added only when the flag is non-null: null leaves the key out
                // entirely, while false is sent as false.
                isPCD?.let {
                    addProperty(SavedSearchRequestQueryFields.IS_PCD.value, isPCD)
                }
                isPET?.let {
                    addProperty(SavedSearchRequestQueryFields.IS_PET.value, isPET)
                }
            }

            // The media type has no charset, so OkHttp encodes the JSON text as UTF-8 and adds
            // that charset to the content type.
            return RequestBody.create(MediaType.parse("application/json"), jsonRequest.toString())
        }
}
