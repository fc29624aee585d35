/*
 * Serializable document entry listed on a subscription; its name and description may be null.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.settings.NotifyDocumentId

data class ProNoticeDocument(
    val id: NotifyDocumentId,
    val name: String?,
    val description: String?,
) : Serializable
