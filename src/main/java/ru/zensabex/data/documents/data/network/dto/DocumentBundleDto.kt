/*
 * Deserializes a document bundle and converts it to the domain DocumentBundle. key, name and
 * category pass through getNotNull with the type and field names, and nested documents pass
 * through safeConvertList.
 */
package ru.zensabex.data.documents.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.documents.domain.model.document.DocumentBundle

@Serializable
class DocumentBundleDto : Dto<DocumentBundle> {
    private var key: String? = null
    private var name: String? = null
    private var category: String? = null
    /**
     * If the field is missing, it stays empty, so both date fallbacks below yield null.
     */
    private val documents: List<DocumentDto> = emptyList()
    private var signDate: String? = null

    /**
     * If signDate is absent, the first document with a subscribeDate supplies it. For example,
     * with documents whose subscribeDate values are [null, set], the second document is used, and
     * with no such document the result is null.
     */
    override fun convert() = DocumentBundle(
        key = key.getNotNull("DocumentBundle", "key"),
        name = name.getNotNull("DocumentBundle", "name"),
        category = category.getNotNull("DocumentBundle", "category"),
        documents = documents.safeConvertList(),
        signDate = (signDate ?: documents.firstOrNull {
            it.subscribeDate != null
        }?.subscribeDate)?.convertLocalDate(),
        documentDate = documents.firstOrNull {
            it.documentDate != null
        }?.documentDate?.convertLocalDate()
    )
}
