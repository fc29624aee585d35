package ru.zensabex.data.documents.data.repository

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import ru.zensabex.data.documents.data.network.DocumentsApi
import ru.zensabex.data.documents.data.network.DocumentsCallCacheStorage
import ru.zensabex.data.documents.data.network.dto.SignDocumentBundlesRequest
import ru.zensabex.data.documents.domain.model.document.ContractDocument
import ru.zensabex.data.documents.domain.model.document.Document
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.data.documents.domain.model.document.DocumentBundleResponse
import ru.zensabex.data.documents.domain.model.document.RequestDocument
import ru.zensabex.data.documents.domain.repository.DocumentsRepository
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter

/**
 * Bundles come from the documents API (unsigned ones are those offered for signing); concurrent
 * loads of one list share a call through [callCacheStorage]. A document file is downloaded once
 * into [fileStorage] under "<id>.<ext>".
 */
class DocumentsRepositoryImpl(
    private val api: DocumentsApi,
    private val converter: ResponseConverter,
    private val fileStorage: FileStorage,
    private val callCacheStorage: DocumentsCallCacheStorage,
) : DocumentsRepository {

    // Null until the unsigned bundles are first loaded
    private val unsignedCount = MutableStateFlow<Int?>(null)

    /**
     * Loads the unsigned bundles on first collection, then emits again whenever they are reloaded.
     */
    override fun getUnsignedDocumentsCount(): Flow<Int> = unsignedCount
        .onStart { if (unsignedCount.value == null) getUnsignedDocumentBundles() }
        .filterNotNull()

    override suspend fun getUnsignedDocumentBundles(): List<DocumentBundle> =
        callCacheStorage.documentsUnsignedCallCache.joinPreviousOrRun {
            converter.safeConvertList(api.getDocuments(forSign = true))
        }.also { unsignedCount.value = it.size }

    override suspend fun getSignedDocumentBundles(): List<DocumentBundle> =
        callCacheStorage.documentsSignedCallCache.joinPreviousOrRun {
            converter.safeConvertList(api.getDocuments(forSign = false))
        }

    /**
     * Bundles are returned in the order of [bundleKeys]; keys that match no bundle are skipped.
     */
    override suspend fun getDocumentBundles(bundleKeys: List<String>): List<DocumentBundle> {
        val bundles = (getUnsignedDocumentBundles() + getSignedDocumentBundles()).associateBy { it.key }
        return bundleKeys.mapNotNull { bundles[it] }
    }

    override suspend fun refuse(bundleKey: String) {
        converter.convertResult(api.refuseDocument(bundleKey))
        getUnsignedDocumentBundles()
    }

    override suspend fun sign(signature: String, bundleKeys: List<String>): List<DocumentBundleResponse> {
        val responses = converter.convertList(api.signDocuments(SignDocumentBundlesRequest(signature, bundleKeys)))
        getUnsignedDocumentBundles()
        return responses
    }

    override suspend fun getDocument(document: Document): Uri {
        val fileName = "${document.id}.${document.contentType.ext}"
        fileStorage.getFile(fileName)?.let { return it }
        val response = when (document) {
            is ContractDocument -> api.downloadContractBundleDocument(document.id, document.contractId)
            is RequestDocument -> api.downloadRequestBundleDocument(document.id, document.requestId)
        }
        converter.convertResult(response)
        return fileStorage.saveFile(response, fileName)
    }
}
