/*
 * Maps a serialized payload of IIS entries, indicators and an optional quotation date into a
 * PortfolioIisV2 domain object through convert.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIisV2
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.IndicatorsDto

@Serializable
class PortfolioIisV2Dto : Dto<PortfolioIisV2> {
    @SerialName("iiss") private val iis: List<PortfolioIisDto>? = null
    @SerialName("indicators") private val indicators: List<IndicatorsDto>? = null
    @SerialName("quotationDate") private val quotationDate: String? = null

    /**
     * Both lists pass through getNotNull with the DTO and JSON key names, while a missing
     * quotationDate stays null instead of being parsed.
     */
    override fun convert(): PortfolioIisV2 {
        return PortfolioIisV2(
            iis.getNotNull("PortfolioIisV2Dto", "iiss").safeConvertList(),
            indicators.getNotNull("PorfiloIisV2Dto", "indicators").safeConvertList(),
            quotationDate?.convertLocalDate()
        )
    }
}
