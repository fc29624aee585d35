/*
 * Exposes two suspend call caches of document bundle lists, one for signed bundles and one for
 * unsigned.
 */
package ru.zensabex.data.documents.data.network

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.documents.domain.model.document.DocumentBundle

interface DocumentsCallCacheStorage {
    val documentsSignedCallCache: SuspendCallCache<List<DocumentBundle>>
    val documentsUnsignedCallCache: SuspendCallCache<List<DocumentBundle>>
}
