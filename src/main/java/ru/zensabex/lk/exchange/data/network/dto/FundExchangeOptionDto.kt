/*
 * Decodes a fund exchange option from JSON and builds the domain FundExchangeOption by converting
 * each nested DTO in turn.
 */
package ru.zensabex.lk.exchange.data.network.dto

import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.exchange.domain.model.FundExchangeOption

@Serializable
class FundExchangeOptionDto : Dto<FundExchangeOption> {
    private val fund: FundExchangeFundDto? = null
    private val indicators: IndicatorsDto? = null
    private val accounts: List<AccountFundDto>? = null

    /**
     * Only fund is required: getNotNull gets the class and field names in case fund is absent,
     * while indicators may stay null and accounts go through convertList.
     */
    override fun convert() = FundExchangeOption(
        fund = fund?.convert().getNotNull("FundExchangeOptionDto", "fund"),
        indicators = indicators?.convert(),
        accounts = accounts.convertList(),
    )
}
