/*
 * A document tied to a contract, with its display title taken from the shared type-name table.
 */
package ru.zensabex.data.documents.domain.model.document

data class ContractDocument(
    override val id: String,
    val contractId: String,
    val type: DocumentType,
    override val name: String,
    override val contentType: Document.ContentType
) : Document() {
    /**
     * Set once at construction: the type's string form is looked up in TYPE_NAME_MAP, and name is
     * used when there is no entry.
     */
    override val typedName = TYPE_NAME_MAP[type.toString()] ?: name
}
