/*
 * Declares how callers page through a user's notify documents within a date period and download
 * them as a Uri.
 */
package ru.zensabex.data.settings.domain

import android.net.Uri
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.settings.NotifyDocumentId
import ru.zensabex.data.settings.domain.model.NotifyDocument
import ru.zensabex.data.settings.domain.model.NotifyDocuments

interface NotifyDocumentsRepository {
    /**
     * The result carries page numbers that tell callers whether further pages remain.
     */
    suspend fun getUserNotifyDocuments(
        period: DatePeriod,
        searchString: String?,
        pageNumber: Int,
    ): NotifyDocuments

    /**
     * Several documents yield one Uri.
     */
    suspend fun downloadDocuments(reports: List<NotifyDocument>): Uri
    suspend fun downloadDocument(reportId: NotifyDocumentId): Uri
}
