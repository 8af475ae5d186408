/*
 * Models an error response as a list of code and message pairs, read from the JSON keys "erros",
 * "codigo" and "mensagem", and lets it travel through Android Parcels. The outer writer stores the
 * list size and then has each Error write itself. The outer creator reads that size and rebuilds
 * the same number of Error objects with Error's creator, so both sides must keep the same field
 * order.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

class JobApplicationError(
    @field:Json(name = "erros")
    val errors: List<Error> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many Error records follow.
        dest.writeInt(this.errors.size)
        this.errors.forEach { error -> error.writeToParcel(dest, flags) }
    }

    class Error(
        @field:Json(name = "codigo")
        val code: Int,
        @field:Json(name = "mensagem")
        val message: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.code)
            dest.writeString(this.message)
        }

        companion object CREATOR : Parcelable.Creator<JobApplicationError.Error> {
            override fun createFromParcel(parcel: Parcel): JobApplicationError.Error {
                return JobApplicationError.Error(
                    parcel.readInt(),
                    parcel.readString() as String
                )
            }

            override fun newArray(size: Int): Array<JobApplicationError.Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<JobApplicationError> {
        override fun createFromParcel(parcel: Parcel): JobApplicationError {
            val errorCount = parcel.readInt()

            // The list is sized by the count just read, and a count of 0 returns an empty list.
            val truckReasons = ArrayList<JobApplicationError.Error>(errorCount)

            for(i in 0 until errorCount) {
                truckReasons.add(JobApplicationError.Error.CREATOR.createFromParcel(parcel))
            }

            return JobApplicationError(truckReasons)
        }

        override fun newArray(size: Int): Array<JobApplicationError?> {
            return arrayOfNulls(size)
        }
    }
}
