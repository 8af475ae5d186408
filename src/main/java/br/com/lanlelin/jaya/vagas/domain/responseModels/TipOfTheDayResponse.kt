/*
 * Shapes a tip-of-the-day payload for display and lets it travel between Android components as a
 * Parcelable. The TipOfTheDay constructor copies the fields and derives readingTimeFormatted.
 * writeToParcel and the Parcel constructor handle the same six values in one fixed order, and
 * CREATOR is what Android calls to rebuild instances. The description list is private and reached
 * only through getPart1 and getPart2.
 */
package br.com.lanlelin.jaya.vagas.domain.responseModels

import android.os.Parcel
import android.os.Parcelable

import br.com.lanlelin.jaya.vagas.datasource.model.TipOfTheDay
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty

class TipOfTheDayResponse() : SuccessResponseBody<TipOfTheDay>(), Parcelable {
    var id: String = ""
    var readingTime: String = ""
    var readingTimeFormatted: String = ""
    var photoUrl: String = ""
    var title: String = ""
    private var description: List<String> = emptyList()

    /**
     * Reads must follow the exact order used in writeToParcel; a null read hits !! and throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()!!
        readingTime = parcel.readString()!!
        readingTimeFormatted = parcel.readString()!!
        photoUrl = parcel.readString()!!
        title = parcel.readString()!!
        description = parcel.createStringArrayList()!!
    }

    override fun createResponse(body: TipOfTheDay?): Any? {
        return TipOfTheDayResponse(body)
    }

    constructor(tipOfTheDay: TipOfTheDay?) : this() {
        tipOfTheDay?.let {
            id = tipOfTheDay.idLink
            readingTime = tipOfTheDay.readingTime
            // For a readingTime of "5 min" this gives "5 min de leitura".
            readingTimeFormatted = "${tipOfTheDay.readingTime} de leitura"
            photoUrl = tipOfTheDay.photoUrl
            title = tipOfTheDay.title
            description = tipOfTheDay.description
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(readingTime)
        parcel.writeString(readingTimeFormatted)
        parcel.writeString(photoUrl)
        parcel.writeString(title)
        // The list is written as an array and read back with createStringArrayList, a pairing that
        // Parcel supports.
        parcel.writeStringArray(description.toTypedArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getPart1(): String {
        return if(description.isNotEmpty()) {
            description[0]
        } else {
            ""
        }
    }

    fun getPart2(): String {
        // The size > 1 check guards the index, so a one-element description returns "" here.
        return if(description.size > 1) {
            description[1]
        } else {
            ""
        }
    }

    /**
     * A tip is valid only with a non-empty photoUrl and title and at least one description part.
     */
    fun isValid() = photoUrl.isNotNullOrEmpty() && description.isNotEmpty() && title.isNotNullOrEmpty()

    companion object CREATOR : Parcelable.Creator<TipOfTheDayResponse> {
        override fun createFromParcel(parcel: Parcel): TipOfTheDayResponse {
            return TipOfTheDayResponse(parcel)
        }

        override fun newArray(size: Int): Array<TipOfTheDayResponse?> {
            return arrayOfNulls(size)
        }
    }
}
