/*
 * Turns a deserialized contract-info payload into the domain ClientProductInfo.ContractInfo.
 * Deserialization fills nullable private fields, two of them renamed via SerialName. convert()
 * then requires some fields through getNotNull, derives chart flags and counts, and hands the
 * pending-withdrawal summary to the private convert overload.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

import ru.zensabex.core.domain.model.portfolio.BlockedProduct
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.OutputPendings
import ru.zensabex.core.domain.model.portfolio.addCalendar
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.lk.data.utils.convertProductOperations
import ru.zensabex.lk.domain.portfolio.convertContractStatus

@Serializable
class ContractInfoDto : Dto<ClientProductInfo.ContractInfo>, BlockedProduct {
    /**
     * The wire key is "contractId", which is also the label passed to getNotNull in convert.
     */
    @SerialName("contractId")
    private val id: Long? = null
    private val contractNumber: String? = null
    private val contractDate: String? = null
    private val startInvestingDate: String? = null
    private val startDate: String? = null
    private val contractState: String? = null
    /**
     * The wire key contractMoneyStatus feeds productStatus, which convertContractStatus maps.
     */
    @SerialName("contractMoneyStatus")
    private val productStatus: String? = null
    private val contractCurrency: String? = null
    private val ownershipDuration: Int? = null
    /**
     * Items stay raw JsonElement because convert only counts them into inputsPendingSize; a null
     * list counts as 0.
     */
    private val inputsPending: List<JsonElement>? = null
    private val outputsPending: List<PendingDto>? = null
    /**
     * An absent key leaves this false rather than null.
     */
    private val isPromotion: Boolean = false
    private val linkedContractId: Long? = null
    private val allowedRequestTypes: Set<String>? = null
    private val strategy: PortfolioStrategyDto? = null
    private val chartIntervals: List<ChartChipsDto>? = null
    private val chartsAvailable: List<String>? = null
    private val indicators: IndicatorsDto? = null
    override val isBlocked: List<String>? = null

    /**
     * Chart flags are matched case-insensitively: chartsAvailable ["NAV"] gives showMoneyChart
     * true and showStrategyChart false, and null gives both false. startInvestingDate falls back
     * to startDate and is null only when both are missing. addCalendar runs on moneyPeriods even
     * when chartIntervals is null. The fields strategy, id, contractNumber, contractDate,
     * currency, ownershipDuration and indicators pass through getNotNull.
     */
    override fun convert(): ClientProductInfo.ContractInfo {
        return ClientProductInfo.ContractInfo(
            strategy = strategy?.convert().getNotNull("ContractInfoDto", "strategy"),
            id = ContractId(
                value = id.getNotNull("ContractInfoDto", "contractId")
            ),
            showStrategyChart = chartsAvailable.orEmpty()
                .map(String::lowercase)
                .contains("strategy"),
            showMoneyChart = chartsAvailable.orEmpty()
                .map(String::lowercase)
                .contains("nav"),
            contractNumber = contractNumber.getNotNull("ContractInfoDto", "contractNumber"),
            contractDate = contractDate
                ?.convertLocalDate()
                .getNotNull("ContractInfoDto", "startDate"),
            startInvestingDate = (startInvestingDate ?: startDate)
                ?.convertLocalDate(),
            state = ru.zensabex.core.domain.model.depricated.ContractState.from(contractState),
            productStatus = convertContractStatus(productStatus),
            currency = contractCurrency
                ?.run(::Currency)
                .getNotNull("ContractInfoDto", "currency"),
            ownershipDuration = ownershipDuration.getNotNull(
                "ContractInfoDto",
                "ownershipDuration"
            ),
            inputsPendingSize = inputsPending.orEmpty().count(),
            outputsPendings = convert(pendings = outputsPending),
            isPromotion = isPromotion,
            linkedContractId = linkedContractId?.run(::ContractId),
            availableOperations = convertProductOperations(allowedRequestTypes),
            moneyPeriods = chartIntervals
                ?.run(List<ChartChipsDto>::safeConvertList)
                .addCalendar(),
            indicators = indicators?.convert().getNotNull("ContractInfoDto", "indicators"),
            isBlocked = convertBlockedTypes(),
        )
    }

    /**
     * A null list yields OutputPendings() with its own defaults. Otherwise each flag is true if
     * any entry has it, so entries [part, full] give both true. Note the constructor order is full
     * first, then part.
     */
    private fun convert(pendings: List<PendingDto>?): OutputPendings {
        if (pendings == null) return OutputPendings()

        val isPartPending = pendings.any { it.isPart }
        val isFullPending = pendings.any { it.isFull }

        return OutputPendings(isFullPending, isPartPending)
    }
}
