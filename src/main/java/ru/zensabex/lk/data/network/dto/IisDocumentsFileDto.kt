/*
 * Serializable file entry, the innermost level of the year structure, converted into the domain
 * IisDocumentFile.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.IisDocumentFile

@Serializable
internal class IisDocumentsFileDto : Dto<IisDocumentFile> {
    private var id: String? = null
    private var name: String? = null

    override fun convert(): IisDocumentFile = IisDocumentFile(
        id = id.getNotNull("IisDocumentsFile", "id"),
        name = name.getNotNull("IisDocumentsFile", "name")
    )
}
