/*
 * The contract for document data: it exposes a live count of unsigned documents and suspending
 * calls that load bundles, refuse or sign them, and resolve a document to a Uri. Signing takes one
 * signature for several bundle keys.
 */
package ru.zensabex.data.documents.domain.repository

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import ru.zensabex.data.documents.domain.model.document.Document
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.data.documents.domain.model.document.DocumentBundleResponse

interface DocumentsRepository {
    /**
     * Returned as a Flow, so callers collect updates instead of reading the count once.
     */
    fun getUnsignedDocumentsCount(): Flow<Int>
    suspend fun getUnsignedDocumentBundles(): List<DocumentBundle>
    suspend fun getSignedDocumentBundles(): List<DocumentBundle>
    suspend fun getDocumentBundles(bundleKeys: List<String>): List<DocumentBundle>
    suspend fun refuse(bundleKey: String)
    suspend fun sign(signature: String, bundleKeys: List<String>): List<DocumentBundleResponse>
    suspend fun getDocument(document: Document): Uri
}
