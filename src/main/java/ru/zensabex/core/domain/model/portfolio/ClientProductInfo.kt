/*
 * Models a client's holding in one of two product kinds: a strategy contract or a fund. The sealed
 * base declares the shared abstract properties. Its derived getters switch over the two subclasses
 * to read values from the contract's strategy or from the fund, so a third subclass would need a
 * branch in every when. Each subclass computes identifier, short product and block flags once, at
 * construction. Commission, minimum amounts and purchase request are re-read on every access.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.depricated.ContractState
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.operation_restriction.OperationRestriction
import ru.zensabex.core.domain.model.operation_restriction.ProductOperation
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.takeRubCurrencyOrFirst

/**
 * acquiringEnabled is fixed at construction, copied from the wrapped strategy or fund by each
 * subclass.
 */
sealed class ClientProductInfo(
    val acquiringEnabled: Boolean
) : Serializable, OperationRestriction {

    abstract val identifier: ProductId
    abstract val shortProduct: ShortClientProduct
    abstract val minAmounts: List<Money>
    abstract val minReplenishAmounts: List<Money>
    abstract val currency: Currency
    abstract val customCommission: CustomCommission?
    abstract val isFullBlockedProduct: Boolean
    abstract val isPartBlockedProduct: Boolean
    abstract val isProductAnyBlocked: Boolean

    /**
     * Only ContractInfo overrides this, so a FundInfo always yields null.
     */
    open val purchaseRequest: PurchaseRequest?
        get() = null

    val type: EnlargedType
        get() = shortProduct.type

    /**
     * The currency is chosen from the replenish minimum amounts, not from the currency property.
     */
    val rubCurrencyOrFirst: Currency
        get() = when (this) {
            is ContractInfo -> strategy.replenishMinAmounts.takeRubCurrencyOrFirst
            is FundInfo -> fund.replenishMinAmounts.takeRubCurrencyOrFirst
        }

    val netAssetValue: Money
        get() = when (this) {
            is ContractInfo -> indicators.netAssetValue
            is FundInfo -> indicators.netAssetValue
        }

    /**
     * Both branches read a property of type Indicators; the when only picks the subclass. The
     * lookup by currency goes through getOrThis before taking that entry's net asset value.
     */
    fun getNetAssetValue(currency: Currency): Money {
        val indicator = when (this) {
            is ContractInfo -> indicators
            is FundInfo -> indicators
        }
        return indicator.getOrThis(currency).netAssetValue
    }

    val imageColored: ColoredImage?
        get() = when (this) {
            is ContractInfo -> coloredImage
            is FundInfo -> coloredImage
        }

    /**
     * For contracts, manager, info sheet and video come through strategyInfo and become null when
     * strategyInfo is null. For funds they come straight from the fund.
     */
    val manager: ProductManager?
        get() = when (this) {
            is ContractInfo -> strategy.strategyInfo?.manager
            is FundInfo -> fund.manager
        }

    val infoSheet: String?
        get() = when (this) {
            is ContractInfo -> strategy.strategyInfo?.informationSheet
            is FundInfo -> fund.informationSheet
        }

    val videoUrl: String?
        get() = when (this) {
            is ContractInfo -> strategy.strategyInfo?.videoUrl
            is FundInfo -> fund.videoUrl
        }

    data class ContractInfo(
        val strategy: PortfolioStrategy,
        val id: ContractId,
        val contractNumber: String,
        val contractDate: LocalDate,
        val startInvestingDate: LocalDate?,
        val state: ContractState,
        val productStatus: ProductStatus,
        override val currency: Currency,
        val ownershipDuration: Int,
        val inputsPendingSize: Int,
        val outputsPendings: OutputPendings,
        val isPromotion: Boolean,
        val linkedContractId: ContractId?,
        override val availableOperations: Set<ProductOperation>,
        val moneyPeriods: List<ChartChips>,
        val showStrategyChart: Boolean,
        val showMoneyChart: Boolean,
        val indicators: Indicators,
        private val isBlocked: List<BlockedType>
    ) : ClientProductInfo(strategy.acquiringEnabled) {
        /**
         * The identifier is keyed by the strategy id, while specProductId carries the contract id.
         * Two contracts on the same strategy therefore share an identifier but differ in
         * specProductId.
         */
        override val identifier: ProductId = ProductId.strategy(strategy.id)
        val coloredImage: ColoredImage? = strategy.coloredImage
        val specProductId: SpecProductId = SpecProductId.contract(id)
        override val shortProduct: ShortClientProduct =
            ShortClientProduct(identifier, specProductId, strategy.type, strategy.displayName, coloredImage)
        val productPeriods: List<ChartChips> = strategy.productPeriods

        /**
         * The flags are derived once from isBlocked. An empty list makes all three false. Any
         * entry sets isProductAnyBlocked, even one that is neither PART_BLOCKED nor FULL_BLOCKED.
         */
        override val isPartBlockedProduct: Boolean = isBlocked.contains(BlockedType.PART_BLOCKED)
        override val isProductAnyBlocked: Boolean = isBlocked.isNotEmpty()
        override val isFullBlockedProduct: Boolean = isBlocked.contains(BlockedType.FULL_BLOCKED)

        override val customCommission: CustomCommission?
            get() = strategy.customCommission
        override val minAmounts: List<Money>
            get() = strategy.minAmounts
        override val minReplenishAmounts: List<Money>
            get() = strategy.replenishMinAmounts
        /**
         * A new request is built on each read from the contract id, number and date, tagged as
         * ProductType.Du.
         */
        override val purchaseRequest: PurchaseRequest
            get() = PurchaseRequest(RequestIdentifier(id.value, ProductType.Du), contractNumber, contractDate)

        /**
         * The result depends only on the strategy currency: a rub strategy gives true and a
         * foreign strategy gives false, whatever the contract currency. For example, a foreign
         * contract currency with a rub strategy currency matches the second branch and returns
         * true. If either currency is neither rub nor foreign, error throws IllegalStateException.
         */
        fun isRubSale() = when {
            currency.isRub && strategy.currency.isRub -> true
            currency.isForeign && strategy.currency.isRub -> true
            currency.isRub && strategy.currency.isForeign -> false
            currency.isForeign && strategy.currency.isForeign -> false
            else -> error("Illegal state")
        }
    }

    /**
     * Unlike ContractInfo, there is no contract id or number here, so purchaseRequest keeps the
     * base null.
     */
    data class FundInfo(
        val fund: PortfolioFund,
        val startInvestingDate: LocalDate?,
        val moneyPeriods: List<ChartChips>,
        val productStatus: ProductStatus,
        val accounts: List<FundAccount>,
        override val availableOperations: Set<ProductOperation>,
        val inputsPendingSize: Int,
        val outputsPendingSize: Int,
        val exchangesPendingSize: Int,
        val showFundChart: Boolean,
        val showMoneyChart: Boolean,
        val indicators: Indicators,
        private val isBlocked: List<BlockedType>
    ) : ClientProductInfo(fund.acquiringEnabled) {
        override val identifier: ProductId = ProductId.fund(fund.id)
        val productPeriods: List<ChartChips> = fund.productPeriods
        val coloredImage: ColoredImage? = fund.coloredImage
        /**
         * The short product is taken from the fund as is, while ContractInfo assembles its own
         * from strategy fields.
         */
        override val shortProduct: ShortClientProduct = fund.shortProduct

        override val isPartBlockedProduct: Boolean = isBlocked.contains(BlockedType.PART_BLOCKED)
        override val isProductAnyBlocked: Boolean = isBlocked.isNotEmpty()
        override val isFullBlockedProduct: Boolean = isBlocked.contains(BlockedType.FULL_BLOCKED)

        override val customCommission: CustomCommission?
            get() = fund.customCommission
        override val minAmounts: List<Money>
            get() = fund.minAmounts
        override val minReplenishAmounts: List<Money>
            get() = fund.replenishMinAmounts
        /**
         * The currency is read through to the fund on each access instead of being passed to the
         * constructor.
         */
        override val currency: Currency
            get() = fund.currency
    }
}
