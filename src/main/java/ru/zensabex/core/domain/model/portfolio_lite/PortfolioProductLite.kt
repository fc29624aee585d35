/*
 * Defines the two product kinds a dashboard holds, funds and contracts, as a sealed hierarchy.
 * Each subclass passes productId and specProductId to the private base constructor, building both
 * from its own id fields. The shared isClosed flag is derived from status.
 */
package ru.zensabex.core.domain.model.portfolio_lite

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Money

/**
 * Being sealed with a private constructor, the class can only be extended by its nested
 * subclasses. The two ids are base-class properties, so they are not part of the subclasses'
 * generated equals or copy.
 */
sealed class PortfolioProductLite private constructor(
    val productId: ProductId,
    val specProductId: SpecProductId
) : Serializable {

    abstract val name: String
    abstract val status: PortfolioProductStatusV2
    abstract val coloredImage: ColoredImage?
    abstract val startInvestingDate: LocalDate?
    abstract val netAssetValue: Money

    /**
     * Only CLOSED counts as closed, and ClientDashboardLite's open lists filter on this flag.
     */
    val isClosed get() = status == PortfolioProductStatusV2.CLOSED


    /**
     * Both ids are built from the same FundId, only through different factory functions.
     */
    data class PortfolioFundLite(
        val id: FundId,
        override val name: String,
        override val status: PortfolioProductStatusV2,
        override val coloredImage: ColoredImage?,
        override val startInvestingDate: LocalDate?,
        override val netAssetValue: Money,
    ) : PortfolioProductLite(
        productId = ProductId.fund(id),
        specProductId = SpecProductId.fund(id),
    )

    /**
     * productId comes from strategyId, but specProductId comes from contractId. So two contracts
     * on one strategy get equal productId values, and only specProductId can tell them apart.
     */
    data class PortfolioContractLite(
        val strategyId: StrategyId,
        val contractId: ContractId,
        val contractNumber: String,
        override val name: String,
        override val status: PortfolioProductStatusV2,
        override val coloredImage: ColoredImage?,
        val availablePurchase: Boolean,
        val terminationDate: LocalDate?,
        override val startInvestingDate: LocalDate?,
        override val netAssetValue: Money,
        val isIis: Boolean,
    ) : PortfolioProductLite(
        productId = ProductId.strategy(strategyId),
        specProductId = SpecProductId.contract(contractId)
    )

}
