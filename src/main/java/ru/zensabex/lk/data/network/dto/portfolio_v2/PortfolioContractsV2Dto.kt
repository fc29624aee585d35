/*
 * Maps a serialized portfolio payload of contracts, indicators and a quotation date into the
 * domain PortfolioContractsV2.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioContractsV2
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class PortfolioContractsV2Dto : Dto<PortfolioContractsV2> {

    private var contracts: List<PortfolioContractV2Dto>? = null
    private var indicators: List<IndicatorsDto>? = null
    private var quotationDate: String? = null

    /**
     * Both lists go through getNotNull, tagged with this class and the field name, while a null
     * quotationDate skips that check and yields a null date.
     */
    override fun convert(
    ): PortfolioContractsV2 =
        PortfolioContractsV2(
            contracts = contracts.getNotNull("PortfolioContractsV2Dto", "contracts").safeConvertList(),
            indicators = indicators.getNotNull("PortfolioContractsV2Dto", "indicators").safeConvertList(),
            quotationDate = quotationDate?.convertLocalDate()
        )
}
