/*
 * Fetches pages of notify documents and downloads their reports through NotifyDocumentsApi,
 * turning page responses into domain models via ResponseConverter and download streams into Uris
 * via FileStorage. A single report is stored under a file name built from its id and reused when
 * already present, while several reports are requested as one archive.
 */
package ru.zensabex.data.settings.data.repository

import android.net.Uri
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.settings.NotifyDocumentId
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.settings.data.NotifyDocumentsApi
import ru.zensabex.data.settings.domain.NotifyDocumentsRepository
import ru.zensabex.data.settings.domain.model.NotifyDocument
import ru.zensabex.data.settings.domain.model.NotifyDocuments

class NotifyDocumentsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: NotifyDocumentsApi,
    private val fileStorage: FileStorage
) : NotifyDocumentsRepository {

    override suspend fun getUserNotifyDocuments(
        period: DatePeriod,
        searchString: String?,
        pageNumber: Int
    ): NotifyDocuments {
        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()

        val response = api.getUserNotifyDocuments(
            from,
            to,
            searchString,
            pageNumber
        )

        return converter.convert(response)
    }

    override suspend fun downloadDocument(reportId: NotifyDocumentId): Uri =
        downloadSingleDocument(reportId.id)

    override suspend fun downloadDocuments(list: List<NotifyDocument>): Uri {
        // Exactly one item takes the cached single-file path, and any other size, including an
        // empty list, goes to the archive request.
        return if (list.size == 1) downloadSingleDocument(list.first().reportId.id)
        else downloadManyDocuments(list)
    }

    // A previously downloaded file is reused instead of fetching it again
    private suspend fun downloadSingleDocument(reportId: Long): Uri {
        // The name depends only on the report id, e.g. id 42 gives notify_doc_42.pdf, so every
        // download of that report maps to the same file.
        val fileName = "notify_doc_$reportId.pdf"
        val cachedFile = fileStorage.getFile(fileName)
        return cachedFile ?: fileStorage.saveFile(
            api.downloadSingleReport(reportId),
            fileName
        )
    }

    private suspend fun downloadManyDocuments(items: List<NotifyDocument>): Uri {
        // Ids are joined with a comma and space, e.g. ids 3 and 7 become "3, 7", which is both the
        // request argument and part of the archive name.
        val reportIds = items.map { it.reportId.id }.joinToString(", ")
        val stream = api.downloadManyReports(reportIds)
        // No stored file is looked up here, so each multi-document download fetches and saves the
        // archive again.
        return fileStorage.saveFile(stream, "notify_doc_${reportIds}.zip")
    }
}
