/*
 * Turns a fund account position payload into the domain FundPositionsAccount.
 * kotlinx.serialization fills the DTO from JSON, then convert() maps nested DTO lists and money
 * values to domain types, passing accountNumber, balance and indicators through getNotNull tagged
 * with the DTO and field name.
 */
package ru.zensabex.lk.position.data.network.dto.fund_positions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsAccount

/**
 * The JSON keys input and output fill inputMoney and outputMoney, and every property has a
 * default, so a missing key decodes to null or 0.0.
 */
@Serializable
internal class FundPositionsAccountDto(
    private var accountId: String? = null,
    private var investorId: String? = null,
    private var fundId: Long? = null,
    private var accountNumber: String? = null,
    private var balance: Double = 0.0,
    private var startDate: String? = null,
    private var indicators: List<PositionIndicatorsDto>? = null,
    private var positionByCurrency: List<FundPositionByCurrencyDto>? = null,
    @SerialName("input") private var inputMoney: MoneyDto? = null,
    @SerialName("output") private var outputMoney: MoneyDto? = null,
) : Dto<FundPositionsAccount> {

    /**
     * associateBy keys indicators by currency, so when two share a currency the later one wins;
     * toMap likewise keeps the last value per key.
     */
    override fun convert(): FundPositionsAccount = FundPositionsAccount(
        accountId = accountId,
        investorId = investorId,
        fundId = fundId?.let { FundId(it) },
        accountNumber = accountNumber.getNotNull("FundPositionsAccountDto", "accountNumber"),
        startDate = startDate?.convertLocalDate(),
        balance = balance.getNotNull("FundPositionsAccountDto", "balance"),
        indicators = indicators?.convertList().getNotNull("FundPositionsAccountDto", "indicators")
            .associateBy { it.currency },
        positionByCurrency = positionByCurrency.convertList().toMap(),
        inputMoney = inputMoney?.convert().orZero(),
        outputMoney = outputMoney?.convert(),
    )
}
