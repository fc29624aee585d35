/*
 * Models a client's holding as one of two variants, a fund position or a managed contract, behind
 * a sealed base that also implements OperationRestriction. Each variant fills the shared abstract
 * values from what it wraps: Fund copies them from its PortfolioFund, while Contract takes them
 * from its PortfolioStrategy and its own fields. The base members hasMoney and isClosed read only
 * indicators and productStatus, so they behave the same for either variant.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.depricated.ContractState
import ru.zensabex.core.domain.model.operation_restriction.OperationRestriction
import ru.zensabex.core.domain.model.operation_restriction.ProductOperation
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency

/**
 * Each variant derives both ids in its constructor call to the base before any of its own body
 * properties are set.
 */
sealed class ClientProduct(val specProductId: SpecProductId, val productId: ProductId) : Serializable,
    OperationRestriction {
    abstract val indicators: Indicators
    abstract val currency: Currency
    abstract val productStatus: ProductStatus
    abstract val shortProduct: ShortClientProduct
    abstract val risk: Risk?
    abstract val startInvestingDate: LocalDate?

    abstract val isFullBlockedProduct: Boolean
    abstract val allocation: Double
    abstract val type: EnlargedType
    abstract val displayName: String

    data class Fund(
        val portfolioFund: PortfolioFund,
        override val startInvestingDate: LocalDate?,
        override val indicators: Indicators,
        override val availableOperations: Set<ProductOperation>,
        override val allocation: Double,
        val inputsPending: List<InputOperation>,
        val hasOutputsOperations: Boolean,
        val hasExchangeOperations: Boolean,
        override val productStatus: ProductStatus,
        private val isBlocked: List<BlockedType>
    ) : ClientProduct(portfolioFund.specProductId, portfolioFund.productId) {
        /**
         * These values are copied once from portfolioFund at construction; as body properties they
         * are not part of the data class's equals, hashCode or copy.
         */
        val id = portfolioFund.id
        override val displayName = portfolioFund.displayName
        override val currency = portfolioFund.currency
        override val risk = portfolioFund.risk
        override val type = portfolioFund.type
        override val shortProduct = portfolioFund.shortProduct

        val replenishMinAmounts = portfolioFund.replenishMinAmounts

        /**
         * True only when the list contains FULL_BLOCKED; an empty list or other block types give
         * false.
         */
        override val isFullBlockedProduct = isBlocked.contains(BlockedType.FULL_BLOCKED)
    }

    /**
     * specProductId comes from the contract id, while productId comes from the strategy id, so two
     * contracts on the same strategy share a productId.
     */
    data class Contract(
        val id: ContractId,
        private val startDate: LocalDate,
        override val startInvestingDate: LocalDate?,
        val terminationDate: LocalDate?,
        override val indicators: Indicators,
        override val currency: Currency,
        override val risk: Risk?,
        override val availableOperations: Set<ProductOperation>,
        override val allocation: Double,
        val inputsPending: List<InputOperation.MoneyOperation>,
        val outputsPending: List<OutputOperation>,
        val contractNumber: String,
        val state: ContractState,
        val isNewIis: Boolean,
        override val productStatus: ProductStatus,
        val strategy: PortfolioStrategy,
        val isPromotion: Boolean,
        private val isBlocked: List<BlockedType>
    ) : ClientProduct(
        SpecProductId.contract(id),
        ProductId.strategy(strategy.id)
    ) {
        override val type = strategy.type
        override val displayName = strategy.displayName

        val acquiringEnabled = strategy.acquiringEnabled

        /**
         * Tags the contract id as ProductType.Du and pairs it with the contract number and the
         * private start date.
         */
        val purchaseRequest = PurchaseRequest(RequestIdentifier(id.value, ProductType.Du), contractNumber, startDate)

        override val shortProduct = ShortClientProduct(
            productId,
            specProductId,
            type,
            displayName,
            strategy.coloredImage
        )

        /**
         * Exposes the private startDate under a public name.
         */
        val contractDate = startDate

        // Contract is awaiting payment while it is being checked or has just been signed
        val isPendingPayment = state == ContractState.CONTRACT_CHECK_OPP || state == ContractState.CONTRACT_SIGNED
        /**
         * Only the first pending input is checked: with amounts 0.0 then 500.0 this is false, and
         * with no pending inputs it is false.
         */
        val isPendingWithMoney = inputsPending.isNotEmpty() && inputsPending.first().money.amount > 0.0

        override val isFullBlockedProduct = isBlocked.contains(BlockedType.FULL_BLOCKED)

    }

    /**
     * Strictly positive: a zero or negative net asset value gives false.
     */
    val hasMoney: Boolean
        get() = indicators.netAssetValue.amount > 0.0

    /**
     * True for these three statuses only; every other status counts as not closed.
     */
    fun isClosed(): Boolean = listOf(
        ProductStatus.Closed,
        ProductStatus.OpenedZero,
        ProductStatus.ClosedOutput
    ).contains(productStatus)
}
