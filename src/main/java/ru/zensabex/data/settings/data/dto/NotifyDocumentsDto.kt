/*
 * Holds one deserialized page of notify documents and maps it to the domain NotifyDocuments, with
 * absent fields defaulting to null or zero.
 */
package ru.zensabex.data.settings.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.settings.domain.model.NotifyDocuments

@Serializable
class NotifyDocumentsDto(
    private val content: List<NotifyDocumentDto>? = null,
    private val pageCount: Long = 0L,
    private val pageNumber: Long = 0L
) : Dto<NotifyDocuments> {

    /**
     * Page counters pass through unchanged, and the possibly null content list goes through
     * safeConvertList.
     */
    override fun convert(): NotifyDocuments = NotifyDocuments(
        content.safeConvertList(),
        pageCount,
        pageNumber,
    )
}
