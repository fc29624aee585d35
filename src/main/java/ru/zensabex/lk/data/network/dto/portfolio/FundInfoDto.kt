/*
 * Turns a fund-info network response into the domain ClientProductInfo.FundInfo. Every field is
 * optional in the DTO, and convert() decides how each gap is handled: fund, accounts and
 * indicators go through getNotNull with this DTO's name and the field name, while the other fields
 * get fallbacks. The blocked state comes from the BlockedProduct contract through isBlocked and
 * convertBlockedTypes().
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import ru.zensabex.core.domain.model.portfolio.BlockedProduct
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.addCalendar
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.lk.data.network.dto.AccountFundDto
import ru.zensabex.lk.data.utils.convertProductOperations
import ru.zensabex.lk.domain.portfolio.convertFundStatus

/**
 * Each property defaults to null, so kotlinx.serialization accepts a response that leaves any key
 * out.
 */
@Serializable
class FundInfoDto(
    private val fund: PortfolioFundDto? = null,
    private val startInvestingDate: String? = null,
    private val startDate: String? = null,
    private val fundMoneyStatus: String? = null,
    private val accounts: List<AccountFundDto>? = null,
    private val allowedRequestTypes: Set<String>? = null,
    private val chartIntervals: List<ChartChipsDto>? = null,
    private val inputsPending: List<JsonElement>? = null,
    private val outputsPending: List<JsonElement>? = null,
    private val exchangesPending: List<JsonElement>? = null,
    private val chartsAvailable: List<String>? = null,
    private val indicators: IndicatorsDto? = null,
    override val isBlocked: List<String>? = null,
) : Dto<ClientProductInfo.FundInfo>, BlockedProduct {

    override fun convert(): ClientProductInfo.FundInfo {
        val availableOperations = convertProductOperations(allowedRequestTypes)
        // The fund is converted before the accounts because its id is passed into each account's
        // conversion.
        val portfolioFund = fund?.convert().getNotNull("FundInfoDto", "fund")
        // Chart names are lowercased before matching, so ["FUND", "Nav"] turns on both charts. A
        // null list turns both off.
        val hasFundChart = chartsAvailable?.map { it.lowercase() }?.contains("fund") ?: false
        val hasNavChart = chartsAvailable?.map { it.lowercase() }?.contains("nav") ?: false
        // startInvestingDate falls back to startDate when it is null. The pending lists only give
        // counts, and a missing list counts as 0.
        return ClientProductInfo.FundInfo(
            fund = portfolioFund,
            startInvestingDate = (startInvestingDate ?: startDate)?.convertLocalDate(),
            moneyPeriods = chartIntervals?.safeConvertList()
                .addCalendar(),
            productStatus = convertFundStatus(fundMoneyStatus),
            accounts = accounts.getNotNull("FundInfoDto", "accounts")
                .map { account -> account.convert(fundId = portfolioFund.id) },
            availableOperations = availableOperations,
            inputsPendingSize = inputsPending?.size ?: 0,
            outputsPendingSize = outputsPending?.size ?: 0,
            exchangesPendingSize = exchangesPending?.size ?: 0,
            showFundChart = hasFundChart,
            showMoneyChart = hasNavChart,
            indicators = indicators.getNotNull("FundInfoDto", "indicators").convert(),
            isBlocked = convertBlockedTypes(),
        )
    }
}
