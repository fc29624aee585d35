/*
 * Maps a deserialized portfolio strategy payload onto the domain PortfolioStrategy. The serializer
 * fills the private fields, and convert then reads each field once, applying a fallback or default
 * where a value is absent. The period getter supplies the calculation window that convert passes
 * on. Strategy id, currency, and a name when no mobile name is present are passed through
 * getNotNull rather than given a default.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.portfolio.PortfolioStrategy
import ru.zensabex.core.domain.model.portfolio.addCalendar
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvert
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.dto.convertStrategyType
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.lk.data.network.dto.TariffsDto
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct
import ru.zensabex.lk.data.network.dto.convertTariffs
import ru.zensabex.lk.data.network.dto.products.convertCustomCommission
import ru.zensabex.lk.data.network.dto.products.detail.ProductRiskDto

/**
 * Every property is private and set only by deserialization, so the initializers are the values
 * used when a key is missing from the payload.
 */
@Serializable
class PortfolioStrategyDto : Dto<PortfolioStrategy>, ColoredImageProduct {
    /**
     * Wrapped in StrategyId inside convert after the getNotNull check.
     */
    @SerialName("strategyId") private var strategyId: Long? = null
    private var name: String? = null
    /**
     * Takes priority over name for displayName, so name only goes through getNotNull when this is
     * null.
     */
    private var mobileName: String? = null
    /**
     * Used twice by convert: as input to convertStrategyType and passed unchanged as strategyKind.
     */
    private var strategyKind: String? = null
    private var businessType: String? = null
    private var linkedStrategyId: Long? = null
    private var acquiringEnabled: Boolean? = null
    private var tariffs: List<TariffsDto>? = null
    private var strategyInfo: StrategyInfoDto? = null
    private var imageUrlShowcaseDetail: String? = null
    /**
     * Preferred over productImage when building the colored image.
     */
    private var imageSmall: String? = null
    private var productImage: String? = null
    private var chartIntervals: List<ChartChipsDto>? = null
    /**
     * Parsed once for minCalcDate and again, together with maxCalcDate, in the period getter.
     */
    private var minCalcDate: String? = null
    private var maxCalcDate: String? = null
    private var strategyCurrency: String? = null
    /**
     * These JSON key names differ from the property names, and both commission fields go together
     * into convertCustomCommission.
     */
    @SerialName("customComission") private var commission: String? = null
    @SerialName("customComissionDescription") private var commissionDescription: String? = null
    /**
     * Defaults to an empty list when the key is absent, so safeConvertList always receives a list.
     */
    private val minAmounts: List<MoneyDto> = emptyList()
    private val replenishMinAmounts: List<MoneyDto> = emptyList()
    private var productRisk: ProductRiskDto? = null
    private var currencyOutput: List<CurrencyOutputDto>? = null
    private var paymentPeriod: PaymentPeriodDto? = null
    /**
     * Defaults to true when the payload omits the key.
     */
    private val commissionSbp: Boolean = true
    /**
     * Read from the "color" key and paired with the chosen image in getColoredImage.
     */
    @SerialName("color") private var bgColor: String? = null
    /**
     * Falls back to 5 in convert when absent.
     */
    private var daysUntilOutput: Int? = null

    /**
     * Builds the domain model in one pass, turning optional fields into null or a fixed default
     * such as false for acquiringEnabled.
     */
    override fun convert(): PortfolioStrategy {
        // For example, if mobileName is null and name is "Growth", displayName becomes "Growth".
        // Tariffs that convert to anything other than DuTariffs become null through the safe cast.
        return PortfolioStrategy(
            id = getNotNull(strategyId, "PortfolioStrategyDto", "strategyId").let(::StrategyId),
            displayName = mobileName ?: getNotNull(name, "PortfolioStrategyDto", "name"),
            type = convertStrategyType(
                strategyKind = strategyKind,
                linkedId = linkedStrategyId?.let(::StrategyId),
                businessType = businessType
            ),
            acquiringEnabled = acquiringEnabled ?: false,
            productTariffs = tariffs?.convertTariffs() as? ProductTariffs.DuTariffs,
            strategyInfo = strategyInfo?.convert(),
            detailImage = imageUrlShowcaseDetail,
            coloredImage = getColoredImage(imageSmall ?: productImage, bgColor),
            productPeriods = chartIntervals?.safeConvertList().addCalendar(),
            minCalcDate = minCalcDate?.convertLocalDate(),
            validProductPeriod = period,
            replenishMinAmounts = replenishMinAmounts.safeConvertList(),
            minAmounts = minAmounts.safeConvertList(),
            currency = getNotNull(strategyCurrency?.let(::Currency), "PortfolioStrategyDto", "strategyCurrency"),
            risk = productRisk?.safeConvert(),
            strategyKind = strategyKind,
            currencyOutput = currencyOutput.convertList(),
            paymentPeriod = paymentPeriod?.convert(),
            commissionSbp = commissionSbp,
            customCommission = convertCustomCommission(commission, commissionDescription),
            daysUntilOutput = daysUntilOutput ?: 5
        )
    }

    // Null unless both calc dates parse and form a valid period.
    private val period: DatePeriod?
        get() = minCalcDate?.convertLocalDate()?.let { minDate ->
            maxCalcDate?.convertLocalDate()?.let { maxDate ->
                DatePeriod(minDate, maxDate).takeIf { it.isValid }
            }
        }
}
