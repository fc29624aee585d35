/*
 * Turns attach-documents screen events into fixed analytics event names and sends them through the
 * transport. Events that match no case send nothing.
 */
package ru.zensabex.lk.di

import ru.zensabex.attach_documents.data.AttachDocumentsAnalyticsFlow
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.data.analytics.transport.AnalyticsTransport

internal class AttachDocumentsAnalyticsFlowImpl(private val transport: AnalyticsTransport) : AttachDocumentsAnalyticsFlow {
    override fun onScreenShow(type: DocumentsType) {
        // Only the Collection and PassportScanner types report a screen show. Every other type
        // returns without sending.
        when (type) {
            DocumentsType.Collection, DocumentsType.PassportScanner -> {
                transport.send("af_selected_passport_step2_scrn")
            }
            else -> return
        }
    }

    override fun onDoneClicked(type: DocumentsType) {
        // Types where isIad() is true send no purchase events, either here or when a photo is
        // attached.
        if (!type.isIad()) {
            transport.send("af_content_purchase_step1_end")
        }
    }

    override fun onPurchasePhotoAttached(num: DocumentPage, type: DocumentsType) {
        if (!type.isIad()) {
            // Only the FIRST and SECOND pages have an event name. Any other page is ignored.
            when (num) {
                DocumentPage.FIRST -> {
                    transport.send("af_content_purchase_step1_passport1")
                }
                DocumentPage.SECOND -> {
                    transport.send("af_content_purchase_step1_passport2")
                }
                else -> return
            }
        }
    }
}
