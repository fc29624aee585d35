/*
 * Common shape of a single document: its identity, raw name, display title and file format, all
 * serializable.
 */
package ru.zensabex.data.documents.domain.model.document

import java.io.Serializable

sealed class Document : Serializable {

    abstract val contentType: ContentType

    abstract val id: String

    abstract val name: String

    abstract val typedName: String

    /**
     * Each format carries its file extension, e.g. PDF maps to "pdf".
     */
    enum class ContentType(val ext: String) : Serializable {
        WORD("docx"),
        PDF("pdf"),
        JPG("jpg");
    }
}
