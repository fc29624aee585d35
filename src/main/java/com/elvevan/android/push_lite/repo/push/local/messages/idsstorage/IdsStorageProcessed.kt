package com.elvevan.android.push_lite.repo.push.local.messages.idsstorage

import android.content.SharedPreferences
import com.elvevan.android.push_lite.logger.Logger

/**
 * Realization of [IdsStorageDefault] that takes at most [MAX_STORAGE_SIZE] stored ids when adding new ones
 */

open class IdsStorageProcessed(private val sharedPreferences: SharedPreferences, private val storageId: String) :
        IdsStorageDefault(sharedPreferences, storageId) {
    companion object {
        const val MAX_STORAGE_SIZE = 50
        const val TAG = "IdsStorageProcessed"
    }

    override fun addIdsSet(messageIds: Set<String>) {
        var idSet: MutableSet<String> = messageIds.toMutableSet()

        if (sharedPreferences.contains(storageId)) {
            val existingSet = getStringSet(storageId)
            if (existingSet.isNotEmpty()) {
                when {
                    existingSet.size > MAX_STORAGE_SIZE -> {
                        Logger.d("$tag: max storage size more than 50")
                        idSet.addAll(existingSet.take(MAX_STORAGE_SIZE)) // Drop of extra elements
                    }
                    else -> idSet.addAll(existingSet)
                }
            }
        }

        Logger.d("$tag: add ids to storage: $idSet")
        putStringSet(storageId, idSet)
    }

    override val tag = TAG
}
