/*
 * Serves fund operation documents: the document list for an id is read from the simple store first
 * and fetched from the history API only on a miss. Downloads hand the API response to file storage
 * under a name built from the document itself.
 */
package ru.zensabex.lk.history.data.repository

import android.net.Uri
import java.util.Locale
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.history.data.network.HistoryApi
import ru.zensabex.lk.history.domain.model.FundDocumentId
import ru.zensabex.lk.history.domain.model.HistoryFundDocument
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.repository.HistoryDocumentRepository

class HistoryDocumentRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: HistoryApi,
    private val fileStorage: FileStorage,
    private val store: SimpleStore,
) : HistoryDocumentRepository {

    override suspend fun getDocuments(
        id: FundDocumentId,
    ): PortfolioHistory.FundOperation {
        // The key is computed once and reused, so the read below and the write after a fetch
        // address the same entry.
        val key = store.getKey(prefix, "fundDocument", id)
        // A null from the store means a miss; the cast is to a nullable type so an absent entry
        // passes through as null.
        val operation = store.get(key) as PortfolioHistory.FundOperation?
        if (operation != null) {
            return operation
        }
        val response = api.getFundDocuments(id.value)
        // Cached under the per-document key for 60 units of the store's lifetime
        return converter.convert<PortfolioHistory.FundOperation>(response).apply {
            store.set(key, this, 60L)
        }
    }

    override suspend fun downloadDocument(
        document: HistoryFundDocument,
    ): Uri {
        // The API takes the document id as a string.
        val response = api.downloadDocument(document.id.value.toString())
        val filename = document.getFullFileName()
        return fileStorage.saveFile(response, filename)
    }

    /**
     * Spaces become underscores, and the mime type name, lowercased with the default locale, is
     * appended as an extension; for example name "Annual report" with mime type PDF gives
     * "Annual_report.pdf", and a null mime type leaves "Annual_report".
     */
    private fun HistoryFundDocument.getFullFileName() =
        name.replace(" ", "_") + (mimeType?.name?.lowercase(Locale.getDefault())?.let { ".$it" } ?: "")
}

/**
 * Top-level and internal, so this store key prefix is visible across the module.
 */
internal const val prefix = "fund_docs_repo"
