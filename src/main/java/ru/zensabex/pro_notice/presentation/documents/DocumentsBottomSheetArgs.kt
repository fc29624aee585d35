/*
 * Wraps the document list handed to the documents bottom sheet so it can be passed as serializable
 * arguments.
 */
package ru.zensabex.pro_notice.presentation.documents

import java.io.Serializable

import ru.zensabex.data.pro_notice.domain.model.ProNoticeDocument

data class DocumentsBottomSheetArgs(
    val documents: List<ProNoticeDocument>
) : Serializable
