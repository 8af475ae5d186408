/*
 * Models the history list grouped by month, mapped through Moshi Json names, plus a row wrapper
 * that carries either a section header or a history item across a Parcel. Each row is written as
 * its int type followed by its Parcelable value. createFromParcel reads them back in that same
 * order and uses the type to pick the class loader.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

import br.com.lanlelin.jaya.vagas.domain.responseModels.HistoricListSection
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListConstants

import com.squareup.moshi.Json

class HistoricByMonths(@field:Json(name = "mes") val month: String, @field:Json(name = "ano") val year: String, @field:Json(name = "itens") val historicItems: List<HistoricItem>) {

    class HistoricByMonthsItem() : Parcelable {
        companion object CREATOR : Parcelable.Creator<HistoricByMonthsItem> {
            // The leading row type decides which class loader reads the value.
            override fun createFromParcel(parcel: Parcel?): HistoricByMonthsItem? {
                // A null parcel yields a null row instead of throwing.
                return if (parcel != null) {
                    val rowType = parcel.readInt()
                    // Any type other than SECTION_TYPE is read as a HistoricItem row.
                    val rowValue: Parcelable? = if (rowType == HistoricListConstants.SECTION_TYPE)
                        parcel.readParcelable(HistoricListSection::class.java.classLoader, Parcelable::class.java)
                    else
                        parcel.readParcelable(HistoricItem::class.java.classLoader, Parcelable::class.java)
                    HistoricByMonthsItem().apply {
                        type = rowType
                        value = rowValue
                    }
                } else null
            }

            override fun newArray(size: Int): Array<HistoricByMonthsItem?> {
                return arrayOfNulls(size)
            }
        }

        var type: Int = 0
        var value: Any? = null

        override fun describeContents(): Int {
           return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            // value must be a Parcelable here; a null or non-Parcelable value makes the cast
            // throw.
            parcel.writeParcelable(value as Parcelable, flags)
        }

        /**
         * This is an instance method, so an existing row is needed to call it; it returns a fresh
         * row and leaves the receiver unchanged.
         */
        fun newInstance(rowType: Int, rowValue: Any): HistoricByMonthsItem {
            return HistoricByMonthsItem().apply {
                type = rowType
                value = rowValue
            }
        }
    }
}
