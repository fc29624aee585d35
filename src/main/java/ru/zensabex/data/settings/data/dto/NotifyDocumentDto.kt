package ru.zensabex.data.settings.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.settings.NotifyDocumentId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.data.settings.domain.model.NotifyDocument

@Serializable
class NotifyDocumentDto(
    private var reportId: Long? = null,
    private var name: String? = null,
    private var mimeType: String? = null,
    private var dateTime: String? = null
) : Dto<NotifyDocument> {

    /**
     * reportId, name and mimeType are required. A missing dateTime gives a null date, and the time
     * of day is dropped.
     */
    override fun convert(): NotifyDocument {
        return NotifyDocument(
            reportId = NotifyDocumentId(reportId.getNotNull("NotifyDocumentDto/reportId")),
            name = name.getNotNull("NotifyDocumentDto/name"),
            mimeType = mimeType.getNotNull("NotifyDocumentDto/mimeType"),
            reportDate = dateTime?.convertLocalDateTime()?.toLocalDate()
        )
    }
}
