/*
 * Pairs a Job with an optional description and a date. The fields are parcelled in the order job,
 * description, date, and CREATOR reads them back in that same order.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class MatchCard(
    var job: Job,
    var jobDescription: String?,
    var date: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Job writes its fields inline, so the two strings follow directly after whatever Job
        // writes.
        job.writeToParcel(out, flags)
        out.writeString(jobDescription)
        out.writeString(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchCard> = object : Parcelable.Creator<MatchCard> {
            override fun createFromParcel(parcel: Parcel): MatchCard =
                MatchCard(
                    job = parcelableCreator<Job>().createFromParcel(parcel),
                    jobDescription = parcel.readString(),
                    date = parcel.readString()!!
                )

            override fun newArray(size: Int): Array<MatchCard?> = arrayOfNulls(size)
        }
    }
}
