/*
 * Pairs an OrderType with a selection flag, shows as the type's orderName through toString, and is
 * Parcelable.
 */
package br.com.lanlelin.jaya.vagas.datasource.model

import android.os.Parcel
import android.os.Parcelable

class SearchOrder(
    var orderType: OrderType = OrderType.ORDER_RELEVANT,
    var isSelected: Boolean = false
): Parcelable {

    override fun toString(): String = orderType.orderName

    companion object {
        @JvmField
        val CREATOR = object :  Parcelable.Creator<SearchOrder> {

            // The enum constant is restored from its name. valueOf throws for a name that no
            // OrderType constant has, and !! throws if the string is null.
            override fun createFromParcel(parcel: Parcel): SearchOrder {
                return SearchOrder(
                    orderType = OrderType.valueOf(parcel.readString()!!),
                    isSelected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SearchOrder?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum's name, not orderName, is written so that valueOf can map it back to the same
        // constant.
        parcel.writeString(orderType.name)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

}
