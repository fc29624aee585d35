/*
 * Describes one document: its id, display name, MIME type and an optional report date,
 * serializable with Java serialization.
 */
package ru.zensabex.data.settings.domain.model

import java.io.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.settings.NotifyDocumentId

data class NotifyDocument(
    val reportId: NotifyDocumentId,
    val name: String,
    val mimeType: String,
    val reportDate: LocalDate?,
) : Serializable
