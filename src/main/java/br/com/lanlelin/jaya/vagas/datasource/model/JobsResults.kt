/*
 * Holds one page of job search results, read from JSON through the Moshi key names in the
 * annotations, and writes its own Parcelable form so it can be passed between Android components.
 * writeToParcel and CREATOR must agree field by field: three ints, a count-prefixed list of jobs,
 * then a 0/1 flag followed by the facets only when present.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

class JobsResults(
    @field:Json(name = "total")
    var quantity: Int = 0,
    @field:Json(name = "numero_de_paginas")
    var totalPages: Int = 0,
    @field:Json(name = "pagina_atual")
    var currentPage: Int = 0,
    @field:Json(name = "anuncios")
    var ads: List<Job> = ArrayList(),
    @field:Json(name = "facets")
    var facets: Facets? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(quantity)
        out.writeInt(totalPages)
        out.writeInt(currentPage)
        // Writing the count before the jobs tells the reader how many to read back; an empty list
        // writes only 0.
        ads.let {
            out.writeInt(it.size)
            it.forEach { job -> job.writeToParcel(out, flags) }
        }
        // The 0/1 marker lets the reader tell missing facets from written ones: null writes a
        // single 0 and nothing else, and reading 0 restores null.
        if (facets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            facets?.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobsResults> = object : Parcelable.Creator<JobsResults> {
            override fun createFromParcel(parcel: Parcel): JobsResults {
                val quantity = parcel.readInt()
                val totalPages = parcel.readInt()
                val currentPage = parcel.readInt()
                val adsSize = parcel.readInt()
                // Capacity comes from the count written by writeToParcel; a negative count would
                // make this constructor throw.
                val ads = ArrayList<Job>(adsSize)
                for (i in 0 until adsSize) {
                    // parcelableCreator looks up Job's CREATOR, which must consume exactly what
                    // Job.writeToParcel wrote, or every later field is read from the wrong
                    // position.
                    ads.add(parcelableCreator<Job>().createFromParcel(parcel))
                }

                val facets = if (parcel.readInt() == 0) {
                    null
                } else {
                    Facets.CREATOR.createFromParcel(parcel)
                }

                return JobsResults(quantity, totalPages, currentPage, ads, facets)
            }

            override fun newArray(size: Int): Array<JobsResults?> = arrayOfNulls(size)
        }
    }
}
