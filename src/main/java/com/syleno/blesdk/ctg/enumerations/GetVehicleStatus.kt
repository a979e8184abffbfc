/*
 * Holds an optional ignition flag and moves it through an Android Parcel. Null is written as a
 * single 0, and a value is written as 1 followed by 1 or 0.
 */
package com.syleno.blesdk.ctg.enumerations

import android.os.Parcel
import android.os.Parcelable

data class GetVehicleStatus(
    val ignitionState: Boolean?,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetVehicleStatus> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        ignitionState?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    class Creator : Parcelable.Creator<GetVehicleStatus> {
        /**
         * Reads in the same order that writeToParcel writes. A zero presence int yields null and
         * skips the second read, so both methods must change together.
         */
        override fun createFromParcel(parcel: Parcel) = GetVehicleStatus(
            parcel.readInt().takeIf{it != 0}?.let{parcel.readInt() != 0}
        )

        override fun newArray(size: Int): Array<GetVehicleStatus?> {
            return arrayOfNulls(size)
        }
    }
}
