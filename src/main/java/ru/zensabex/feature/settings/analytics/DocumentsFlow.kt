/*
 * Sends analytics events for document list taps and for accepting or declining a bundle of
 * documents, always putting the document data under af_param_1.
 */
package ru.zensabex.feature.settings.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class DocumentsFlow(
    private val transport: AnalyticsTransport,
) {
    fun clickOnDocument(documentId: String) {
        transport.send("af_cabinet_docs_item_click", "af_param_1" to documentId)
    }

    /**
     * joinToString uses its default ", " separator, so ids ["a", "b"] are sent as "a, b".
     */
    fun clickOnSignDocuments(documentId: List<String>) {
        transport.send("af_cabinet_docs_bundle_accept", "af_param_1" to documentId.joinToString())
    }

    fun clickOnRefuseDocuments(documentId: List<String>) {
        transport.send("af_cabinet_docs_bundle_decline", "af_param_1" to documentId.joinToString())
    }
}
