/*
 * Converts a deserialized document record into a domain document bound either to a request or to a
 * contract. convert picks the variant by which owning id is present, falls back to
 * DocumentType.OTHER when type is absent, and passes id, name and the mapped MIME type through
 * getNotNull. getContentType supplies that mapping.
 */
package ru.zensabex.data.documents.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.documents.domain.model.document.ContractDocument
import ru.zensabex.data.documents.domain.model.document.Document
import ru.zensabex.data.documents.domain.model.document.DocumentType
import ru.zensabex.data.documents.domain.model.document.RequestDocument

@Serializable
internal class DocumentDto : Dto<Document> {
    private var id: String? = null
    private var requestId: String? = null
    private var contractId: String? = null
    private var type: DocumentType? = null
    private var name: String? = null
    private var mimeType: String? = null
    var subscribeDate: String? = null
        private set
    var documentDate: String? = null
        private set

    override fun convert(): Document {
        // Local copies let the compiler smart-cast the mutable properties to non-null inside each
        // branch.
        val requestId = requestId
        val contractId = contractId
        // requestId is checked first, so a record carrying both ids becomes a RequestDocument and
        // its contractId is dropped.
        return when {
            requestId != null -> {
                RequestDocument(
                    id = getNotNull(id, "DocumentDto", "id"),
                    requestId = requestId,
                    type = type ?: DocumentType.OTHER,
                    name = getNotNull(name, "DocumentDto", "name"),
                    contentType = getNotNull(getContentType(mimeType), "DocumentDto", "mimeType")
                )
            }
            contractId != null -> {
                ContractDocument(
                    id = getNotNull(id, "DocumentDto", "id"),
                    contractId = contractId,
                    type = type ?: DocumentType.OTHER,
                    name = getNotNull(name, "DocumentDto", "name"),
                    contentType = getNotNull(getContentType(mimeType), "DocumentDto", "mimeType")
                )
            }
            else -> {
                // Reached only when both ids are null; error() throws IllegalStateException.
                error("requestId and contractId null")
            }
        }
    }

    /**
     * Matches exact strings only: "image/png" or "IMAGE/JPEG" yields null, which convert hands to
     * getNotNull under the mimeType field name.
     */
    private fun getContentType(mimeType: String?): Document.ContentType? {
        return when (mimeType) {
            "image/jpeg" -> Document.ContentType.JPG
            "application/pdf" -> Document.ContentType.PDF
            "application/msword" -> Document.ContentType.WORD
            else -> null
        }
    }
}
