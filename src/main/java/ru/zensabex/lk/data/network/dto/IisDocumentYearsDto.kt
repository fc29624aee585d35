/*
 * Top-level wrapper that converts its list of year DTOs into the domain IisDocumentYears.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.lk.domain.model.IisDocumentYears

@Serializable
class IisDocumentYearsDto : Dto<IisDocumentYears> {
    private var years: List<IisDocumentYearDto>? = null

    override fun convert(): IisDocumentYears = IisDocumentYears(
        years = years.convertList()
    )
}
