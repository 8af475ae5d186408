/*
 * Rebuilds a Locale by copying each state (name and uf) and each city (name and description) into
 * new objects, keeping their order.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import br.com.lanlelin.jaya.vagas.datasource.model.City
import br.com.lanlelin.jaya.vagas.datasource.model.Locale
import br.com.lanlelin.jaya.vagas.datasource.model.State

class LocalsResponse() : SuccessResponseBody<Locale>() {
    var locals: Locale? = null

    override fun createResponse(body: Locale?): Any? {
        return LocalsResponse(body)
    }

    /**
     * A null localsRaw still yields a Locale with both lists empty, so locals is never null after
     * this constructor runs.
     */
    constructor(localsRaw: Locale?) : this() {
        val cities = mutableListOf<City>()
        val states = mutableListOf<State>()
        localsRaw?.let {
            localsRaw.states.forEach {
                states.add(State(name = it.name, uf = it.uf))
            }
            localsRaw.cities.forEach {
                cities.add(City(name = it.name, description = it.description))
            }
        }
        locals = Locale(states = states, cities = cities)
    }
}
