/*
 * Maps a serialized fund document record into the domain HistoryFundDocument, accepting either of
 * two field names for each value.
 */
package ru.zensabex.lk.history.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.history.domain.model.FileExtension
import ru.zensabex.lk.history.domain.model.FundDocumentId
import ru.zensabex.lk.history.domain.model.HistoryFundDocument

@Serializable
class FundDocumentsDto: Dto<HistoryFundDocument> {

    // Each value may come under either of two field names; the longer one takes precedence
    val documentId: Long? = null
    val id: Long? = null
    val documentName: String? = null
    val name: String? = null
    val documentMimeType: String? = null
    val type: String? = null

    /**
     * Each getNotNull check is labelled with the preferred field name even when the fallback field
     * was read. The mime type goes through FileExtension.of together with the chosen name before
     * its check.
     */
    override fun convert(): HistoryFundDocument {
        return HistoryFundDocument(
            id = FundDocumentId(getNotNull(documentId ?: id, "FundDocumentsDto", "documentId").toLong()),
            name = getNotNull(documentName ?: name, "FundDocumentsDto", "documentName"),
            mimeType = getNotNull((documentMimeType ?: type).let { FileExtension.of(it, documentName ?: name) }, "FundDocumentsDto", "documentMimeType"),
        )
    }
}
