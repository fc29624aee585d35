/*
 * Models the two kinds of notification action, a deep link or a button, as a sealed Parcelable
 * hierarchy. Each subclass maps its own fields onto the base messageId, action and title, writes
 * its fields to a Parcel in a fixed order, and its Creator reads them back in that same order.
 */
package com.elvevan.android.push_lite.notification.entity

import android.os.Parcel
import android.os.Parcelable

sealed class PushAction(
    val messageId: String?,
    val action: String?,
    val title: String? = null
) : Parcelable {
    data class DeepLinkAction(
        val id: String,
        val deepLink: String?
    ) : PushAction(id, deepLink) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(deepLink)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<DeepLinkAction> = Creator()
        }

        class Creator : Parcelable.Creator<DeepLinkAction> {
            override fun createFromParcel(parcel: Parcel): DeepLinkAction =
                DeepLinkAction(parcel.readString().orEmpty(), parcel.readString())

            override fun newArray(size: Int): Array<DeepLinkAction?> {
                return arrayOfNulls(size)
            }

        }
    }

    data class ButtonAction(
        val id: String,
        val buttonAction: String?,
        val buttonTitle: String?
    ) : PushAction(id, buttonAction, buttonTitle) {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(buttonAction)
            out.writeString(buttonTitle)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<ButtonAction> = Creator()
        }

        class Creator : Parcelable.Creator<ButtonAction> {
            override fun createFromParcel(parcel: Parcel): ButtonAction =
                ButtonAction(parcel.readString().orEmpty(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ButtonAction?> {
                return arrayOfNulls(size)
            }

        }
    }
}
