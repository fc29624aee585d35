package com.elvevan.android.push_lite.repo.push.local.messages.idsstorage

/**
 * A persistent set of push message ids (pending or processed ones).
 */
interface IdsStorage {

    fun addIdsSet(messageIds: Set<String>)

    fun addId(messageId: String)

    fun getAllIds(): Set<String>

    /** Any one stored id, or "" when the storage is empty. */
    fun getNextId(): String

    fun removeId(messageId: String)

    fun removeIds(messageIds: Set<String>)

    fun removeAllIds()
}
