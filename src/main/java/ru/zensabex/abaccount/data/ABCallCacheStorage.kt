/*
 * Holds one process-wide in-memory cache for the suspending client-status call, shared by every
 * reader of ABCallCacheStorage.status.
 */
package ru.zensabex.abaccount.data

import ru.zensabex.abaccount.domain.model.ABClient
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.SuspendInMemoryCallCache

/**
 * Хранилище кэша запросов статуса ALFABroker-клиента.
 */
object ABCallCacheStorage {

    val status: SuspendCallCache<ABClient> = SuspendInMemoryCallCache()
}
