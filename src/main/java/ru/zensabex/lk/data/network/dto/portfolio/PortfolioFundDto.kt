/*
 * Turns a deserialized portfolio fund payload into the domain PortfolioFund. kotlinx.serialization
 * fills the nullable private fields from JSON, with some keys renamed through SerialName.
 * convert() then checks the required fields, translates the optional ones into domain types and
 * passes everything positionally to the PortfolioFund constructor. getPeriod rebuilds the
 * calculation date range from the raw date strings.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.portfolio.PortfolioFund
import ru.zensabex.core.domain.model.portfolio.addCalendar
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.Term
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvert
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.DatePeriodDto
import ru.zensabex.data.dto.FundTypableProduct
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.dto.convertFundType
import ru.zensabex.data.dto.dashboard.ChartChipsDto
import ru.zensabex.lk.data.network.dto.ProductManagerDto
import ru.zensabex.lk.data.network.dto.TariffsDto
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct
import ru.zensabex.lk.data.network.dto.convertTariffs
import ru.zensabex.lk.data.network.dto.products.convertCustomCommission
import ru.zensabex.lk.data.network.dto.products.convertHasCommission
import ru.zensabex.lk.data.network.dto.products.detail.ProductRiskDto

@Serializable
class PortfolioFundDto : Dto<PortfolioFund>, FundTypableProduct,
    ColoredImageProduct {

    @SerialName("fundId")
    private var id: Long? = null

    private var name: String? = null

    private var mobileName: String? = null

    @SerialName("fundCurrency")
    private var currency: String? = null

    @SerialName("share")
    private var quotation: QuotationDto? = null

    @SerialName("productRisk")
    private var risk: ProductRiskDto? = null

    /**
     * The getter is public so code outside the class can read the raw type string, while only
     * deserialization assigns it.
     */
    override var fundType: String? = null
        private set

    private var manager: ProductManagerDto? = null

    private var chartIntervals: List<ChartChipsDto>? = null

    private var tariffs: List<TariffsDto>? = null

    private var replenishMinAmounts: List<MoneyDto>? = null

    private var minAmounts: List<MoneyDto>? = null

    private var adInfo: AdInfoDto? = null

    private var minCalcDate: String? = null

    private var maxCalcDate: String? = null

    private var acquiringEnabled: Boolean? = null

    private var imageUrlShowcaseDetail: String? = null

    private var imageSmall: String? = null

    private var productImage: String? = null

    private var isin: String? = null

    private var informationSheet: String? = null

    private var paymentPeriod: PaymentPeriodDto? = null

    /**
     * Unlike the other flags this is non-null and defaults to true when the payload omits the key.
     */
    private val commissionSbp: Boolean = true

    private var removeAcquiringCommission: Boolean? = null

    @SerialName("customComission")
    private var commission: String? = null

    @SerialName("customComissionDescription")
    private var commissionDescription: String? = null

    @SerialName("color")
    private var bgColor: String? = null

    private var videoUrl: String? = null

    private var term: String? = null

    private var termDescription: String? = null

    private var needBankAccount: Boolean? = null

    private var purchasePeriod: DatePeriodDto? = null

    override fun convert(): PortfolioFund {
        // The fund type is computed first because convertHasCommission below needs it as well as
        // the constructor.
        val productType = convertFundType()
        // Required values go through getNotNull with the class name and a field label; the
        // remaining fields may stay null in the result.
        val productId = FundId(getNotNull(id, "PortfolioFundDto", "fundId"))
        // The mobile name takes precedence; the full name is required only when it is absent
        val productName = mobileName ?: getNotNull(name, "PortfolioFundDto", "name")
        // The raw string is wrapped in Currency before the null check, so getNotNull only sees
        // null when the key was absent.
        val currency = getNotNull(currency?.let(::Currency), "PortfolioFundDto", "currency")
        val quotation =
            getNotNull(quotation?.convert(), "PortfolioFundDto", "quotation")
        // Risk is optional, so it uses safeConvert instead of a required check like quotation
        // above.
        val risk = risk?.safeConvert<Risk>()
        val manager = manager?.convert()
        val chartIntervals =
            chartIntervals?.let { safeConvertList(it) }.addCalendar()
        // The safe cast yields null when the converted tariffs are some other ProductTariffs
        // variant than FundTariffs.
        val tariffs = tariffs?.convertTariffs() as? ProductTariffs.FundTariffs
        val minAmounts = safeConvertList(minAmounts)
        val replenishMinAmounts = safeConvertList(replenishMinAmounts)
        val adInfo = adInfo?.convert()
        // minCalcDate is parsed here as its own value and parsed again inside getPeriod as the
        // start of the range.
        val minCalcDate = minCalcDate?.convertLocalDate()
        val period = getPeriod()
        val isAcquiringEnabled = acquiringEnabled ?: false
        // The small image wins over the product image; with imageSmall null and productImage set,
        // productImage is used with bgColor.
        val coloredImage = getColoredImage(imageSmall ?: productImage, bgColor)
        val paymentPeriod = paymentPeriod?.convert()
        val hasCustomCommission = convertHasCommission(removeAcquiringCommission, productType)
        val customCommission = convertCustomCommission(commission, commissionDescription)
        val term = term?.let { Term(it, termDescription) }
        val needBankAccount = needBankAccount ?: false
        val purchasePeriod = purchasePeriod?.convert()
        // Arguments are positional, so their order must match the PortfolioFund constructor
        // parameter by parameter.
        return PortfolioFund(
            productId,
            productType,
            productName,
            currency,
            quotation,
            risk,
            manager,
            chartIntervals,
            tariffs,
            minAmounts,
            replenishMinAmounts,
            adInfo,
            minCalcDate,
            period,
            isAcquiringEnabled,
            imageUrlShowcaseDetail,
            coloredImage,
            isin,
            paymentPeriod,
            informationSheet,
            commissionSbp,
            hasCustomCommission,
            customCommission,
            videoUrl,
            term,
            needBankAccount,
            purchasePeriod
        )
    }

    private fun getPeriod(): DatePeriod? {
        val startDate = minCalcDate?.convertLocalDate()
        val endDate = maxCalcDate?.convertLocalDate()
        // Either bound may be null when its string is missing; DatePeriod.from decides what a
        // partial range produces.
        return DatePeriod.from(startDate, endDate)
    }
}
