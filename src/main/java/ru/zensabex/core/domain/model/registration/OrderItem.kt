/*
 * Builds a serializable snapshot of a product being ordered, with its amount and purchase request
 * attached. Two secondary constructors flatten fund info and contract info into the same fields,
 * and toOrderItem picks one of them by subtype. Analytics data and the spec id are derived once
 * from the constructor values, but the short product is rebuilt on every read.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

/**
 * The primary constructor is private, so items come from the secondary constructors or from copy.
 * Copy reruns the primary constructor and so recomputes analytics and specId.
 */
data class OrderItem private constructor(
        val identifier: ProductId,
        val type: EnlargedType,
        val isAutopaymentAvailable: Boolean,
        val image: ColoredImage?,
        val minAmounts: List<Money>,
        val customCommission: CustomCommission?,
        val acquiringEnabled: Boolean,
        val hasCommission: Boolean,
        val commissionSbp: Boolean,
        val displayName: String,
        val currency: Currency,
        val money: Money,
        val purchaseRequest: PurchaseRequest
) : Serializable {

    val analytics = AnalyticsProduct(identifier, displayName, type)
    /**
     * This is derived from both identifier and purchaseRequest, so replacing the request through
     * copy also changes this value's input.
     */
    val specId = SpecProductId.from(identifier, purchaseRequest)

    /**
     * This is a getter, not a stored field, so each access builds a new ShortClientProduct from
     * the current fields.
     */
    val shortProduct: ShortClientProduct
        get() = ShortClientProduct(identifier, specId, type, displayName, image)

    constructor(product: ClientProductInfo.FundInfo, money: Money, purchaseRequest: PurchaseRequest, replenish: Boolean) : this(
        identifier = product.fund.productId,
        type = product.type,
        isAutopaymentAvailable = product.isAutopaymentAvailable,
        image = product.coloredImage,
        minAmounts = product.fund.minAmounts,
        customCommission = product.fund.customCommission,
        acquiringEnabled = product.fund.acquiringEnabled,
        hasCommission = product.fund.hasCommission,
        commissionSbp = product.fund.commissionSbp,
        displayName = product.fund.displayName,
        currency = product.fund.currency,
        money = money,
        purchaseRequest = purchaseRequest
    )

    /**
     * For contracts, hasCommission comes from strategyInfo and falls back to false when
     * strategyInfo is null.
     */
    constructor(product: ClientProductInfo.ContractInfo, money: Money, purchaseRequest: PurchaseRequest, replenish: Boolean) : this(
        identifier = product.identifier,
        type = product.type,
        isAutopaymentAvailable = product.isAutopaymentAvailable,
        image = product.coloredImage,
        minAmounts = product.strategy.minAmounts,
        customCommission = product.strategy.customCommission,
        acquiringEnabled = product.strategy.acquiringEnabled,
        hasCommission = product.strategy.strategyInfo?.hasCommission ?: false,
        commissionSbp = product.strategy.commissionSbp,
        displayName = product.strategy.displayName,
        currency = product.strategy.currency,
        money = money,
        purchaseRequest = purchaseRequest
    )
}

/**
 * A contract is always paired with its own purchaseRequest, so fundRequest is used only for funds.
 * The amount defaults to Money().
 */
fun ClientProductInfo.toOrderItem(fundRequest: PurchaseRequest, amount: Money = Money(), replenish: Boolean): OrderItem {
    return when (this) {
        is ClientProductInfo.ContractInfo -> OrderItem(this, amount, purchaseRequest, replenish)
        is ClientProductInfo.FundInfo -> OrderItem(this, amount, fundRequest, replenish)
    }
}
