/*
 * Wraps a millis Long as a Parcelable; writeToParcel writes that one long and the Creator
 * published as CREATOR reads it back, so both sides must keep the same field order and type.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.domain

import android.os.Parcel
import android.os.Parcelable

data class SentAt(val millis: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(millis)
    }

    class Creator : Parcelable.Creator<SentAt> {
        override fun createFromParcel(parcel: Parcel): SentAt {
            return SentAt(parcel.readLong())
        }

        override fun newArray(size: Int): Array<SentAt?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SentAt> = Creator()
    }
}
