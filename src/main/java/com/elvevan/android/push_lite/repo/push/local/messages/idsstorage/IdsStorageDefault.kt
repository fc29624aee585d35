package com.elvevan.android.push_lite.repo.push.local.messages.idsstorage

import android.content.SharedPreferences
import android.text.TextUtils
import com.elvevan.android.push_lite.logger.Logger

/**
 * Default realization of [IdsStorage]
 *
 * @property sharedPreferences           [SharedPreferences]
 * @property storageId                   unique identifier for current storage
 * @property tag                         logs tag for current storage
 */

open class IdsStorageDefault(private val sharedPreferences: SharedPreferences, private val storageId: String) : IdsStorage {

    companion object {
        private const val SEPARATOR = ";"

        private const val TAG = "IdsStorageDefault"
    }

    override fun addIdsSet(messageIds: Set<String>) {
        var idSet: MutableSet<String> = messageIds.toMutableSet()

        if (sharedPreferences.contains(storageId)) {
            val existingSet = getStringSet(storageId)
            if (existingSet.isNotEmpty()) {
                idSet.addAll(existingSet)
            }
        }

        Logger.d("$tag: add Ids to storage: $idSet")
        putStringSet(storageId, idSet)
    }

    override fun addId(messageId: String) {
        Logger.d("$tag: add Id to storage: $messageId")
        addIdsSet(setOf(messageId))
    }

    override fun getAllIds(): Set<String> {
        val strings = HashSet<String>()

        val split = (sharedPreferences.getString(storageId, "") ?: "").split(SEPARATOR)
        for (string in split) {
            if (!TextUtils.isEmpty(string)) {
                strings.add(string)
            }
        }

        Logger.d("$tag: get ids set from storage: $strings")
        return strings
    }

    override fun getNextId(): String {
        return getAllIds().firstOrNull() ?: ""
    }

    override fun removeId(messageId: String) {
        val strings = HashSet<String>()

        val split = (sharedPreferences.getString(storageId, "") ?: "").split(SEPARATOR)

        for (string in split) {
            when {
                !TextUtils.isEmpty(string) && string != messageId -> strings.add(string)
                else -> Logger.d("$tag: remove from storage: $string")
            }
        }
        putStringSet(storageId, strings)
    }

    override fun removeIds(messageIds: Set<String>) {
        val strings = HashSet<String>()

        val split = (sharedPreferences.getString(storageId, "") ?: "").split(SEPARATOR)

        for (string in split) {
            when {
                !TextUtils.isEmpty(string) && !messageIds.contains(string) -> strings.add(string)
                else -> Logger.d("$tag: remove from storage: $string")
            }
        }
        putStringSet(storageId, strings)
    }

    override fun removeAllIds() {
        Logger.d("$tag: remove all from storage")
        putStringSet(storageId, setOf())
    }

    /**
     * Put string set collection to storage
     *
     * @param key
     */

    protected fun putStringSet(key: String, strings: Set<String>) {
        val join = TextUtils.join(SEPARATOR, strings)
        sharedPreferences.edit().putString(key, join).apply()
    }

    /**
     * Get string set collection from storage
     *
     * @param key
     * @return [Set] contained concatenated sting
     */

    protected fun getStringSet(key: String): Set<String> {
        val split = (sharedPreferences.getString(key, "") ?: "").split(SEPARATOR)
        val strings = HashSet<String>(split.size)
        for (s in split) {
            if (!TextUtils.isEmpty(s)) {
                strings.add(s)
            }
        }
        return strings
    }

    protected open val tag: String = TAG
}
