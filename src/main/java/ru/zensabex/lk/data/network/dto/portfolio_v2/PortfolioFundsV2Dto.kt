/*
 * Turns a deserialized portfolio funds payload into the domain PortfolioFundsV2 by converting its
 * funds and indicators lists and its optional quotation date.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioFundsV2
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
internal class PortfolioFundsV2Dto : Dto<PortfolioFundsV2> {

    /**
     * The fields default to null, so keys missing from the payload still deserialize.
     */
    private var funds: List<PortfolioFundV2Dto>? = null
    private var indicators: List<IndicatorsDto>? = null
    private var quotationDate: String? = null

    override fun convert(): PortfolioFundsV2 {
        // The quotation date is parsed only when present, so a missing date becomes null without
        // going through getNotNull like the two lists.
        return PortfolioFundsV2(
            funds = funds.getNotNull("PortfolioFundsV2Dto", "funds").safeConvertList(),
            indicators = indicators.getNotNull("PortfolioFundsV2Dto", "indicators").safeConvertList(),
            quotationDate = quotationDate?.convertLocalDate()
        )
    }
}
