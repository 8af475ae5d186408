/*
 * Carries the states and cities lists read from JSON and parcels them as two count-prefixed
 * sequences, states first and then cities. The CREATOR reads them back in that same order, so any
 * new field needs the same position on both sides.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class Locale(
    @field:Json(name = "estados")
    var states: List<State> = emptyList(),
    @field:Json(name = "cidades")
    var cities: List<City> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        states.let {
            out.writeInt(it.size)
            it.forEach { state -> state.writeToParcel(out, flags) }
        }

        cities.let {
            out.writeInt(it.size)
            it.forEach { city -> city.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Locale> = object : Parcelable.Creator<Locale> {
            override fun createFromParcel(parcel: Parcel): Locale {
                // Exactly stateSize State records are consumed before the city count is read, so a
                // State that reads more or less than it wrote would corrupt the city count.
                val stateSize = parcel.readInt()
                val states = mutableListOf<State>()
                for (i in 0 until stateSize) {
                    states.add(State.CREATOR.createFromParcel(parcel))
                }

                val citySize = parcel.readInt()
                val cities = mutableListOf<City>()
                for (i in 0 until citySize) {
                    cities.add(City.CREATOR.createFromParcel(parcel))
                }

                // Restored lists are mutable lists, unlike the emptyList() defaults.
                return Locale(states, cities)
            }

            override fun newArray(size: Int): Array<Locale?> = arrayOfNulls(size)
        }
    }
}
