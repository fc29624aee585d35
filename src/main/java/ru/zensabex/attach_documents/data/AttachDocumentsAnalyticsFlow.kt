/*
 * Callbacks that an attach-documents flow reports as analytics events, each tagged with the
 * document type involved.
 */
package ru.zensabex.attach_documents.data

import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.DocumentPage

interface AttachDocumentsAnalyticsFlow {
    fun onDoneClicked(type: DocumentsType)
    fun onScreenShow(type: DocumentsType)
    fun onPurchasePhotoAttached(num: DocumentPage, type: DocumentsType)
}
