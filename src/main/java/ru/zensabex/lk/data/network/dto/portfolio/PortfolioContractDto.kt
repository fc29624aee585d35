/*
 * Turns a deserialized portfolio contract payload into the domain ClientProduct.Contract. Kotlinx
 * serialization fills the fields, renaming the JSON keys for the id, money status and allocations.
 * convert() then sends the fields that must be present through getNotNull, tagged with class and
 * field names. It parses dates and hands nested lists, risk, indicators and strategy to their own
 * converters.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.depricated.ContractState
import ru.zensabex.core.domain.model.portfolio.BlockedProduct
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvert
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.lk.data.network.dto.products.detail.ProductRiskDto
import ru.zensabex.lk.data.utils.convertProductOperations
import ru.zensabex.lk.domain.portfolio.convertContractStatus

/**
 * Every parameter has a default, so absent JSON keys deserialize to null, false or 0.0. Required
 * fields are checked only later, inside convert().
 */
@Suppress("ConstructorParameterNaming")
@Serializable
class PortfolioContractDto(
    @SerialName("contractId")
    private val id: Long? = null,
    private val contractNumber: String? = null,
    private val contractDate: String? = null,
    private val startInvestingDate: String? = null,
    private val terminationDate: String? = null,
    private val contractCurrency: String? = null,
    private val contractState: String? = null,
    private val outputsPending: List<ContractOutputOperationDto>? = null,
    private val inputsPending: List<ContractInputOperationDto>? = null,
    private val indicators: IndicatorsDto? = null,
    private val allowedRequestTypes: Set<String>? = null,
    private val strategy: PortfolioStrategyDto? = null,
    private val productRisk: ProductRiskDto? = null,
    private val isPromotion: Boolean = false,
    @SerialName("contractMoneyStatus") private val productStatus: String? = null,
    override val isBlocked: List<String>? = null,
    @SerialName("allocations") private val allocation: Double = 0.0,
    private val iisType: String? = null,
) : Dto<ClientProduct.Contract>, BlockedProduct {

    /**
     * Six values go through getNotNull: contractId, contractNumber, contractDate, currency,
     * indicators and strategy. The other fields may stay null in the result.
     */
    override fun convert(): ClientProduct.Contract {
        // The allowed request types are passed to convertProductOperations as is, even when the
        // set is null.
        val operationRestrictions = convertProductOperations(allowedRequestTypes)

        // The strategy is converted and checked before the contract is built, and the result is
        // reused for the strategy argument.
        val portfolioStrategy = strategy?.convert()
            .getNotNull("PortfolioContractDto", "strategy")

        // startDate is read from contractDate but labelled "startDate" for getNotNull. isNewIis
        // compares the iisType in lowercase, so "NEW" gives true and a null iisType gives false.
        return ClientProduct.Contract(
            id = ContractId(id.getNotNull("PortfolioContractDto", "contractId")),
            contractNumber = contractNumber.getNotNull("PortfolioContractDto", "contractNumber"),
            startDate = contractDate?.convertLocalDate()
                .getNotNull("PortfolioContractDto", "startDate"),
            startInvestingDate = startInvestingDate?.convertLocalDate(),
            terminationDate = terminationDate?.convertLocalDate(),
            state = ContractState.from(contractState),
            currency = contractCurrency?.let(::Currency)
                .getNotNull("PortfolioContractDto", "currency"),
            indicators = indicators?.convert().getNotNull("PortfolioContractDto", "indicators"),
            inputsPending = inputsPending.convertList(),
            outputsPending = outputsPending.convertList(),
            risk = productRisk?.safeConvert(),
            isPromotion = isPromotion,
            productStatus = convertContractStatus(productStatus),
            isBlocked = convertBlockedTypes(),
            allocation = allocation,
            isNewIis = iisType?.lowercase() == "new",
            availableOperations = operationRestrictions,
            strategy = portfolioStrategy,
        )
    }
}
