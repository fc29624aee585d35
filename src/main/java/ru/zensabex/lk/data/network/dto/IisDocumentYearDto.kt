/*
 * Serializable year record that converts itself and its nested file DTOs into the domain
 * IisDocumentYear.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.IisDocumentYear

@Serializable
internal class IisDocumentYearDto : Dto<IisDocumentYear> {
    private var year: String? = null
    private var files: List<IisDocumentsFileDto>? = null

    override fun convert(): IisDocumentYear = IisDocumentYear(
        year = year.getNotNull("IisDocumentsYear", "year"),
        files = files?.convertList().getNotNull("IisDocumentsYear", "files"),
    )
}
