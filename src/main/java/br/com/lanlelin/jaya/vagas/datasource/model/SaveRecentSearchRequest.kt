/*
 * Holds a list of recent searches, mapped to JSON by Moshi and passed between Android components
 * as a Parcelable. The parent writes the list size and then each Search inline. Its creator reads
 * that count and rebuilds that many Search objects in order, so both sides rely on Search writing
 * and reading the same three strings in the same sequence.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class SaveRecentSearchRequest(
        @field:Json(name = "historico_de_pesquisas")val recentSearch: MutableList<Search> = mutableListOf())
    : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * An empty list writes only the count 0, which the creator reads back as an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.recentSearch.size)
        this.recentSearch.forEach { search ->
            search.writeToParcel(parcel, flags)
        }
    }

    class Search(
            @field:Json(name = "texto") val input: String,
            @field:Json(name = "localizacao") val location: String,
            @field:Json(name = "data_criacao") val updateDate: String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.input)
            parcel.writeString(this.location)
            parcel.writeString(this.updateDate)
        }

        companion object CREATOR : Parcelable.Creator<Search> {

            override fun createFromParcel(parcel: Parcel): Search {
                // input and location must be non-null in the parcel or the !! throws; updateDate
                // stays nullable.
                return Search(parcel.readString()!!, parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<Search?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SaveRecentSearchRequest> {

        override fun createFromParcel(parcel: Parcel): SaveRecentSearchRequest {
            val recentSearch = mutableListOf<Search>()
            // The count is read once, when the range is built and before any Search is read. With
            // a count of 2, the loop therefore reads exactly two Search records after it.
            for (x in 0 until parcel.readInt()) {
                recentSearch.add(Search.createFromParcel(parcel))
            }
            return SaveRecentSearchRequest(recentSearch)
        }

        override fun newArray(size: Int): Array<SaveRecentSearchRequest?> {
            return arrayOfNulls(size)
        }
    }
}
