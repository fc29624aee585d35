/*
 * A document tied to a request, whose display name depends on its type.
 */
package ru.zensabex.data.documents.domain.model.document

data class RequestDocument(
    override val id: String,
    val requestId: String,
    val type: DocumentType,
    override val name: String,
    override val contentType: Document.ContentType
) : Document() {
    /**
     * Looks up the type's string form in TYPE_NAME_MAP and falls back to name when there is no
     * entry.
     */
    override val typedName: String = TYPE_NAME_MAP[type.toString()] ?: name
}
