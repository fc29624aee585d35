/*
 * Holds the full detail model of an ads product and converts it to the ShortAdsProduct form.
 * Constructor fields carry the received data. Body properties derive flags, amounts and an
 * analytics value once, when the object is built. The init block rejects a fund identifier that
 * has no share price, so every instance that exists keeps that rule.
 */
package ru.zensabex.core.domain.model.product.detail

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import java.io.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.operation_restriction.OperationRestriction
import ru.zensabex.core.domain.model.operation_restriction.ProductOperation
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.HorizonYield
import ru.zensabex.core.domain.model.product.PaymentPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.Term
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.orZero

/**
 * The short product always gets null for assetClass; every other field is
 * passed through from this product as is.
 */
fun FullAdsProduct.toShort() = ShortAdsProduct(
    id = id,
    yieldInfo = yieldInfo,
    type = type,
    shortDescription = shortDescription,
    isAcquiringEnabled = isAcquiringEnabled,
    identifier = identifier,
    displayName = displayName,
    qualified = qualified,
    minAmounts = minAmounts,
    currency = currency,
    productDate = productDate,
    availableOperations = availableOperations,
    assetClass = null,
    risk = risk,
    needBankAccount = needBankAccount,
    image = image,
    isNewProduct = isNewProduct,
    issuers = issuers
)

/**
 * Only the constructor properties take part in equals, hashCode, toString and copy. The body
 * properties are left out of those, but they are computed again on every construction, including
 * through copy. availableOperations meets the OperationRestriction contract.
 */
data class FullAdsProduct(
    val id: AdsId,
    val identifier: ProductId,
    val productDate: LocalDate?,
    val displayName: String,
    val mobileName: String?,
    val shortName: String?,
    val name: String?,
    val type: EnlargedType,
    val ptypeName: String?,
    val ptypeDescription: String?,
    val shortDescription: String,
    val minCalcDate: LocalDate?,
    val maxCalcDate: LocalDate?,
    val currency: Currency,
    val bpifId: FundId?,
    val ruleUrl: String?,
    val sharePrice: Pair<LocalDate, Money>?,
    val isAcquiringEnabled: Boolean,
    val fundFormed: Boolean,
    val strategyKind: String?,
    val minAmounts: List<Money>,
    val replenishMinAmounts: List<Money>,
    override val availableOperations: Set<ProductOperation>,
    val qualified: Boolean,
    val risk: Risk,
    val videoUrl: String?,
    val description: Description,
    val term: Term?,
    val chartAvailable: Boolean,
    val couponPayment: String?,
    val pdfUrl: String?,
    val changeableAmount: Boolean,
    val recommendedAmount: Money?,
    val customCommission: CustomCommission?,
    val autopaymentRecommended: Money,
    val hasCommission: Boolean,
    val commissionSbp: Boolean,
    val needBankAccount: Boolean,
    val availableSbp: Boolean,
    val paymentPeriod: PaymentPeriod?,
    val additionalButtonName: String?,
    val faq: List<AdsDetailFaq>,
    val adInfo: AdsDetailAdInfo?,
    val productManager: ProductManager?,
    val fundTariffs: ProductTariffs.FundTariffs?,
    val strategyTariffs: ProductTariffs.DuTariffs?,
    val defaultFilterPeriod: Pair<LocalDate?, LocalDate?>?,
    val riskProfileNecessity: RiskProfileNecessity?,
    val isin: String?,
    val yieldHint: String?, // Подсказка по доходности
    val isNewProduct: Boolean,
    val yieldAlt: String?,
    val purchasePeriod: DatePeriod?, // Период приобретения продукта
    val yieldHorizons: List<HorizonYield>, // Доходность за сроки
    val yieldInfo: Yield,
    val image: ColoredImage?,
    val issuers: List<ValueStructureItem>
) : OperationRestriction, Serializable {
    // True exactly when acquiring is disabled, so this flag and isAcquiringEnabled never agree.
    val requisitesOnly = !isAcquiringEnabled
    // Takes the first RUB entry in minAmounts: for [10 USD, 500 RUB, 700 RUB] it gives 500 RUB.
    // When there is no RUB entry, the null result goes through orZero.
    val rubMinAmount = minAmounts.firstOrNull { it.currency == Currency.RUB }.orZero()
    // Built once from identifier, displayName and type, so it reflects the values given to the
    // constructor.
    val analyticsProduct = AnalyticsProduct(identifier, displayName, type)
    // The strategy kind is compared without regard to case through uppercase, so "du" and "Du"
    // both match. A null strategyKind leaves this flag and the next two false, because null never
    // equals a string.
    val kindDu = strategyKind?.uppercase() == "DU"
    val kindIDu = strategyKind?.uppercase() == "IDU"
    val kindIBpif = strategyKind?.uppercase() == "BPIF"
    // True for DU or BPIF strategies only. An IDU strategy or a null kind leaves it false; for
    // example, "bpif" sets kindIBpif and so makes this true.
    val showStrategyCommonInfo = kindDu || kindIBpif

    // Construction fails with IllegalArgumentException when the identifier reports a fund but
    // sharePrice is null. Products that are not funds may leave it out.
    init {
        require(
            !identifier.isFund || sharePrice != null
        ) { "Стоимость поля обязательна для фонда" }
    }

    // Optional string values named after product attributes. None of them is checked against the
    // typed fields of the product.
    data class Description(
        val risk: String?,
        val yield: String?,
        val productType: String?,
        val term: String?,
        val coupon: String?,
        val minSum: String?,
    ) : Serializable
}
