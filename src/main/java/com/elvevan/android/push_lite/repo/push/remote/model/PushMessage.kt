/*
 * Push message model that Android Parcels carry through hand-written serialization. A Parcel
 * stores no field names, so writeToParcel and Creator.createFromParcel must read and write the
 * same fields in the same order with the same types. The nullable attributes map is framed by a
 * presence flag followed by an entry count. CREATOR is the static field the platform looks up to
 * rebuild instances.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import android.os.Parcel
import android.os.Parcelable

data class PushMessage(
    @JvmField val fullMessage: String?,
    @JvmField val messageId: String,
    @JvmField val read: Boolean,
    @JvmField val secured: Boolean,
    @JvmField val sentAt: Long,
    @JvmField val sessionKey: String?,
    @JvmField val shortMessage: String,
    @JvmField val pushAttributes: Map<String, String>?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullMessage)
        parcel.writeString(messageId)
        parcel.writeInt(if (read) 1 else 0) // Convert boolean to int (1 = true, 0 = false)
        parcel.writeInt(if (secured) 1 else 0) // Convert boolean to int
        parcel.writeLong(sentAt)
        parcel.writeString(sessionKey)
        parcel.writeString(shortMessage)

        // Handling pushAttributes (Map<String, String>)
        if (pushAttributes == null) {
            parcel.writeInt(0) // Indicate null
        } else {
            parcel.writeInt(1) // Indicate not null
            // The entry count tells the reader how many key/value string pairs follow, so {a=1,
            // b=2} writes 1, 2, "a", "1", "b", "2".
            parcel.writeInt(pushAttributes.size)
            for ((key, value) in pushAttributes) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    class Creator : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage {
            val fullMessage = parcel.readString()
            // messageId and shortMessage are non-null in the constructor, so a null string here
            // throws NullPointerException and no object is built.
            val messageId = parcel.readString()!!
            val read = parcel.readInt() != 0
            val secured = parcel.readInt() != 0
            val sentAt = parcel.readLong()
            val sessionKey = parcel.readString()
            val shortMessage = parcel.readString()!!

            // Recreating the Map<String, String> pushAttributes
            val pushAttributes = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // LinkedHashMap, sized to the count, keeps the pairs in the order they were
                // written.
                val map = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    map[parcel.readString()] = parcel.readString()
                }
                @Suppress("UNCHECKED_CAST")
                map as Map<String, String>
            }

            return PushMessage(
                fullMessage,
                messageId,
                read,
                secured,
                sentAt,
                sessionKey,
                shortMessage,
                pushAttributes,
            )
        }

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessage> = Creator()
    }
}
