/*
 * Deserializes an ad-info payload whose adBlocks list may be absent, and converts it into the
 * AdInfo domain model through the Dto convert contract.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.AdInfo
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.InformationDto

/**
 * @param adBlocks Блоки инормации
 */
@Serializable
internal class AdInfoDto(
    private val adBlocks: List<InformationDto>? = null
) : Dto<AdInfo> {

    /**
     * safeConvertList is called even when adBlocks is null, because the list defaults to null when
     * the field is missing.
     */
    override fun convert() = AdInfo(
        adBlocks = adBlocks.safeConvertList()
    )
}
