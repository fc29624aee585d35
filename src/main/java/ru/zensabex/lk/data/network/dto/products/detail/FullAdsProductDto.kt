/*
 * Maps a detailed product payload from the network onto the `FullAdsProduct` domain model.
 * `convert()` first resolves the product identifier from `fundId` or `strategyId`, then derives
 * the product's enlarged type from it. Next it computes the yield horizons, which depend on that
 * type, and the headline yield, which depends on the horizons, so these steps must run in that
 * order. Required fields go through `getNotNull`, and nested DTOs are converted only when present.
 * The private helpers all read the same deserialized fields and keep no state of their own.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.HorizonYield
import ru.zensabex.core.domain.model.product.PaymentPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.product.Term
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.ceil
import ru.zensabex.core.utils.orZero
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvert
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.DatePeriodDto
import ru.zensabex.data.dto.FundTypableProduct
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.dto.convertFundType
import ru.zensabex.data.dto.convertStrategyType
import ru.zensabex.data.dto.dashboard.ValueStructureItemDto
import ru.zensabex.lk.data.network.dto.ProductManagerDto
import ru.zensabex.lk.data.network.dto.TariffsDto
import ru.zensabex.lk.data.network.dto.convertTariffs
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct
import ru.zensabex.lk.data.network.dto.products.ReplenishProductDto
import ru.zensabex.lk.data.network.dto.products.convertCustomCommission
import ru.zensabex.lk.data.network.dto.products.convertHasCommission
import ru.zensabex.lk.data.utils.convertProductOperations

/**
 * Every property has a default value, so a key missing from the payload leaves that default in
 * place rather than failing deserialization. The class also implements the replenish,
 * colored-image and fund-type interfaces, exposing `replenishMinAmounts`, `recommendedAmount`,
 * `needAutopaymentByRec` and `fundType` as overrides for them.
 */
@Serializable
class FullAdsProductDto : Dto<FullAdsProduct>, ReplenishProductDto, ColoredImageProduct, FundTypableProduct {
    /**
     * Defaults to 0 when the payload has no id, and that value is wrapped into `AdsId` as it
     * stands.
     */
    private var id: Long = 0L
    private var mobileName: String? = null
    private var shortName: String? = null
    private var name: String? = null
    private var ptypeName: String? = null
    private var ptypeDescription: String? = null
    private var riskDescription: String? = null
    private var yieldDescription: String? = null
    private var shortDescription: String? = null
    private var minCalcDate: String? = null
    private var maxCalcDate: String? = null
    private var currency: String? = null
    private var bpifId: Long? = null
    private var ruleUrl: String? = null
    private var productImage: String? = null
    private var strategyId: Long? = null
    private var productDate: String? = null
    private var fundId: Long? = null
    /**
     * Reads the payload key `color`; it is combined with `productImage` to build the product
     * image.
     */
    @SerialName("color") private var bgColor: String? = null
    /**
     * Reads the payload key `acquiringEnabled`; when the key is absent the value is false.
     */
    @SerialName("acquiringEnabled") private var isAcquiringEnabled: Boolean = false
    /**
     * Unlike most flags here, this one defaults to true when the key is absent.
     */
    private val fundFormed: Boolean = true
    private var businessType: String? = null
    private var allowedRequestTypes: Set<String>? = null
    private var autoPaymentAllowed: Boolean = false
    private var qualified: Boolean = false
    private var productRisk: ProductRiskDto? = null
    private var videoUrl: String? = null
    private var term: String? = null
    private var termDescription: String? = null
    private var newProduct: Boolean = false
    private var couponDescription: String? = null
    /**
     * The amounts are converted and then rounded up with `ceil()` before they reach the domain
     * model.
     */
    private val minAmounts: List<MoneyDto> = listOf()
    private var couponPayment: String? = null
    private var pdfUrl: String? = null
    private var changeableAmount: Boolean? = null
    /**
     * These overrides are read through the implemented interfaces, for example by
     * `convertReplenishMinAmounts()` and `convertRecommendedAutopayment()`.
     */
    override val replenishMinAmounts: List<MoneyDto> = emptyList()
    override val recommendedAmount: MoneyDto? = null
    override val needAutopaymentByRec: Boolean = false
    val type: String? = null
    val linkedStrategyId: Long? = null
    val strategyKind: String? = null
    override val fundType: String? = null
    /**
     * Reads the payload keys `customComission` and `customComissionDescription`; both values go
     * together into `convertCustomCommission`.
     */
    @SerialName("customComission") private var commission: String? = null
    @SerialName("customComissionDescription") private var commissionDescription: String? = null
    private val commissionSbp: Boolean = true
    private var removeAcquiringCommission: Boolean? = null
    private var needBankAccount: Boolean? = null
    private var availableSbp: Boolean? = null
    private var paymentPeriod: String? = null
    private var paymentPeriodDescription: String? = null
    private var additionalButtonName: String? = null
    private var minsumDescription: String? = null
    private val faqs: List<AdsDetailFaqDto> = listOf()
    private var adInfo: AdsDetailAdInfoDto? = null
    private var manager: ProductManagerDto? = null
    private var fundTariffs: List<TariffsDto>? = null
    private var strategyTariffs: List<TariffsDto>? = null
    private var filterDates: FilterPeriodDto? = null
    private var clientRiskProfile: RiskProfileNecessityDto? = null
    private var isin: String? = null
    /**
     * Reads the payload key `yield`. It is used only for types that are not `isMyCapital`, and a
     * null value becomes zero through `orZero()`.
     */
    @SerialName("yield") private var yieldValue: Double? = null
    private var share: SharePriceDto? = null
    private var yieldAlt: String? = null
    private var yieldHint: String? = null
    private var chartAvailable: Boolean? = null
    /**
     * This list is read only for `isMyCapital` types, where it must convert to exactly three
     * horizons.
     */
    private val yieldHorizons: List<HorizonYieldDto> = listOf()
    private var issuers: List<ValueStructureItemDto>? = null
    private var purchasePeriod: DatePeriodDto? = null

    /**
     * The fund id takes precedence over the strategy id. With `fundId = 5` and `strategyId = 7`
     * the result is a fund product; when both are null the conversion fails with "invalid product
     * identifier".
     */
    override fun convert(): FullAdsProduct {
        val productId = fundId?.let { ProductId.fund(FundId(it)) }
                ?: strategyId?.let { ProductId.strategy(StrategyId(it)) }
                ?: convertError("invalid product identifier")
        // The type is resolved before the horizons because `getHorizons` branches on
        // `isMyCapital`. The horizons are computed only once and feed both `yieldInfo` and
        // `yieldHorizons`.
        val type = productId.convertType()
        val horizons = type.getHorizons()
        // `displayName` falls back from `mobileName` to `shortName`, then to `name`, and finally
        // to an empty string. Absent booleans such as `chartAvailable`, `needBankAccount` and
        // `availableSbp` become false. `term` and `paymentPeriod` are built only when their main
        // value exists, and each is paired with its description. Any missing required field, such
        // as `shortDescription`, `productRisk` or `currency`, fails the whole conversion. The
        // tariffs are cast with `as?`, so a result of another tariff kind becomes null.
        return FullAdsProduct(
                id = AdsId(getNotNull(id, "FullAds", "id")),
                identifier = productId,
                productDate = productDate?.convertLocalDate(),
                displayName = mobileName ?: shortName ?: name ?: "",
                mobileName = mobileName,
                shortName = shortName,
                name = name,
                type = type,
                ptypeName = ptypeName,
                ptypeDescription = ptypeDescription,
                shortDescription = getNotNull(shortDescription, "FullAds", "shortDescription"),
                minCalcDate = minCalcDate?.convertLocalDate(),
                maxCalcDate = maxCalcDate?.convertLocalDate(),
                bpifId = bpifId?.let(::FundId),
                image = getColoredImage(productImage, bgColor),
                fundFormed = fundFormed,
                isAcquiringEnabled = getNotNull(isAcquiringEnabled, "FullAds", "isAcquiringEnabled"),
                strategyKind = strategyKind,
                minAmounts = getNotNull(minAmounts.map(MoneyDto::convert).map { it.ceil() },
                        "FullAds", "minAmounts"),
                replenishMinAmounts = convertReplenishMinAmounts(),
                availableOperations = convertProductOperations(allowedRequestTypes, autoPaymentAllowed),
                qualified = getNotNull(qualified, "FullAds", "qualified"),
                risk = getNotNull(productRisk?.convert(), "FullAds", "productRisk"),
                videoUrl = videoUrl,
                description = FullAdsProduct.Description(
                    risk = riskDescription,
                    yield = yieldDescription,
                    productType = ptypeDescription,
                    term = termDescription,
                    coupon = couponDescription,
                    minSum = minsumDescription
                ),
                term = term?.let { Term(it, termDescription) },
                chartAvailable = chartAvailable ?: false,
                couponPayment = couponPayment,
                pdfUrl = pdfUrl,
                changeableAmount = changeableAmount ?: false,
                recommendedAmount = recommendedAmount?.convert(),
                autopaymentRecommended = convertRecommendedAutopayment(),
                customCommission = convertCustomCommission(commission, commissionDescription),
                hasCommission = convertHasCommission(removeAcquiringCommission, type),
                commissionSbp = commissionSbp,
                needBankAccount = needBankAccount ?: false,
                availableSbp = availableSbp ?: false,
                paymentPeriod = paymentPeriod?.let { PaymentPeriod(it, paymentPeriodDescription) },
                additionalButtonName = additionalButtonName.takeNotBlank(),
                // each converted faq comes paired with its sort key
                faq = faqs.safeConvertList().sortedBy { it.second }.map { it.first },
                adInfo = adInfo?.convert(),
                productManager = manager?.convert(),
                fundTariffs = fundTariffs?.convertTariffs() as? ProductTariffs.FundTariffs,
                strategyTariffs = strategyTariffs?.convertTariffs() as? ProductTariffs.DuTariffs,
                defaultFilterPeriod = filterDates?.convert(),
                riskProfileNecessity = clientRiskProfile?.safeConvert(),
                currency = convertCurrency(),
                ruleUrl = ruleUrl,
                sharePrice = share?.convert(),
                isin = isin,
                yieldInfo = type.getYield(horizons),
                yieldHint = yieldHint,
                isNewProduct = newProduct,
                yieldAlt = yieldAlt,
                issuers = issuers.safeConvertList(),
                purchasePeriod = purchasePeriod?.convert(),
                yieldHorizons = horizons
        )
    }

    /**
     * For `isMyCapital` types the yield is the largest horizon yield; for example, horizons of
     * 4.1, 6.3 and 8.0 give 8.0. `maxOf` would throw on an empty list, but `getHorizons`
     * guarantees three entries for these types. Other types use the top-level `yieldValue`, or
     * zero when it is null.
     */
    private fun EnlargedType.getYield(horizons: List<HorizonYield>) = Yield(
            value = if (isMyCapital) horizons.maxOf { it.yieldValue }
            else yieldValue.orZero(),
            text = yieldAlt,
            type = this,
            currency = convertCurrency()
    )

    /**
     * The horizons are ordered by ascending `period.year`, and the count is checked after
     * conversion: any result other than three horizons raises "Invalid horizons". Types that are
     * not `isMyCapital` get an empty list, and their `yieldHorizons` payload is ignored.
     */
    private fun EnlargedType.getHorizons() = if (isMyCapital) {
        yieldHorizons.safeConvertList().sortedBy { it.period.year }.also {
            if (it.size != 3) convertError("Invalid horizons")
        }
    } else emptyList()

    /**
     * This is called twice, once for the product and once inside the yield, and each call fails if
     * the currency is missing.
     */
    private fun convertCurrency() = Currency(getNotNull(currency, "FullAds", "currency"))

    /**
     * The branches test the DTO's own id fields in the same order as `convert()`, so a payload
     * carrying both ids is typed as a fund. The strategy branch also takes `strategyKind`, the
     * linked strategy id when present, and `businessType`.
     */
    private fun ProductId.convertType() = when {
        fundId != null -> convertFundType()
        strategyId != null -> convertStrategyType(strategyKind, linkedStrategyId?.let(::StrategyId),
                businessType)
        else -> convertError("invalid subtype")
    }
}
