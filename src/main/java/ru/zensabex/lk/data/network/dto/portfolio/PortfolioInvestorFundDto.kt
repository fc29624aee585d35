/*
 * Turns a fund holding received as JSON into the domain ClientProduct.Fund. Serialization fills
 * the DTO, then convert maps each field through shared helpers.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import ru.zensabex.core.domain.model.portfolio.BlockedProduct
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.utils.convertProductOperations
import ru.zensabex.lk.domain.portfolio.convertFundStatus

/**
 * Every field has a default, so a missing JSON key still decodes; allocation falls back to 0.0.
 * The keys "fundMoneyStatus" and "allocations" are mapped to productStatus and allocation.
 */
@Serializable
internal class PortfolioInvestorFundDto(
    private val fund: PortfolioFundDto? = null,
    private val startInvestingDate: String? = null,
    private val indicators: IndicatorsDto? = null,
    private val allowedRequestTypes: Set<String>? = null,
    private val outputsPending: List<JsonElement>? = null,
    private val inputsPending: List<FundInputOperationDto>? = null,
    private val exchangesPending: List<JsonElement>? = null,
    @SerialName("fundMoneyStatus") private val productStatus: String? = null,
    override val isBlocked: List<String>? = null,
    @SerialName("allocations") private val allocation: Double = 0.0,
) : Dto<ClientProduct.Fund>, BlockedProduct {
    /**
     * fund and indicators go through getNotNull, labelled with the DTO and field name. Pending
     * outputs and exchanges become only flags: null and an empty list both give false, and one or
     * more elements give true.
     */
    override fun convert() = ClientProduct.Fund(
        portfolioFund = fund?.convert().getNotNull("PortfolioFundDto", "fund"),
        startInvestingDate = startInvestingDate?.convertLocalDate(),
        indicators = indicators?.convert().getNotNull("PortfolioFundDto", "indicators"),
        availableOperations = convertProductOperations(allowedRequestTypes),
        allocation = allocation,
        inputsPending = inputsPending.safeConvertList(),
        hasOutputsOperations = outputsPending.isNullOrEmpty().not(),
        hasExchangeOperations = exchangesPending.isNullOrEmpty().not(),
        productStatus = convertFundStatus(productStatus),
        isBlocked = convertBlockedTypes(),
    )
}
