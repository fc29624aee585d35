/*
 * Process-wide singleton that supplies in-memory caches for both bundle lists, so every holder of
 * this object shares the same cached results.
 */
package ru.zensabex.data.documents.data.network

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.documents.domain.model.document.DocumentBundle

object DocumentsInMemoryCallCacheStorage : DocumentsCallCacheStorage {
    override val documentsUnsignedCallCache = SuspendInMemoryCallCache<List<DocumentBundle>>()

    override val documentsSignedCallCache = SuspendInMemoryCallCache<List<DocumentBundle>>()
}
