package com.elvevan.android.push_lite.repo.push.local.messages

import android.content.SharedPreferences
import android.text.TextUtils

/**
 * Message Parameters storage
 */

open class MessagesStorage(
    private val sharedPreferences: SharedPreferences,
    private val type: String
) {

    companion object {
        private const val SEPARATOR = ";"
    }

    /**
     * Clear message IDs set from local storage
     */

    fun clearMessageIds() {
        put(type, emptySet())
    }

    /**
     * Add message IDs set to local storage
     *
     * @param messageIds
     */

    fun addMessageIds(messageIds: MutableSet<String>) {
        var idSet: MutableSet<String> = mutableSetOf()

        if (sharedPreferences.contains(type)) {
            idSet = HashSet(getStringSet(type))
            if (idSet.isNotEmpty()) {
                messageIds.addAll(idSet)
            }
        }
        put(type, messageIds)
    }

    /**
     * Remove message IDs set from local storage
     *
     * @param messageIds
     */

    fun removeMessageIds(messageIds: Set<String>) {
        var idSet: MutableSet<String> = mutableSetOf()

        if (sharedPreferences.contains(type)) {
            val storedSet = getStringSet(type).toMutableSet()
            if (storedSet.size != 0) {
                storedSet.removeAll(messageIds)
                idSet = storedSet
            }
        }
        put(type, idSet)
    }

    /**
     * Get message IDs set from local storage
     *
     * @return [Set] contained messageIds
     */

    val messageIds: Set<String> get() {
        return getStringSet(type)
    }

    /**
     * Put string set collection to storage
     *
     * @param key
     */

    private fun put(key: String, strings: Set<String>) {
        val join = TextUtils.join(SEPARATOR, strings)
        sharedPreferences.edit().putString(key, join).apply()
    }

    /**
     * Get string set collection from storage
     *
     * @param key
     * @return [Set] contained concatenated sting
     */

    private fun getStringSet(key: String): Set<String> {
        val split = sharedPreferences.getString(key, "")!!.split(SEPARATOR)
        val strings = HashSet<String>(split.size)
        for (s in split) {
            if (!TextUtils.isEmpty(s)) {
                strings.add(s)
            }
        }
        return strings
    }
}
