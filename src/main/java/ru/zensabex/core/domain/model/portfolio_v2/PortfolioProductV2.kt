/*
 * Models one portfolio holding as either a contract on a strategy or a fund. Each subtype hands
 * its own ids to the base constructor, which builds productId and specProductId from them. The
 * base class then derives name and closed from the subtype's fields. Everything is Serializable so
 * instances can be passed or stored as a whole.
 */
package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId

/**
 * Sealed, so the when in name covers both subtypes without an else branch, and a new subtype will
 * not compile until that when handles it.
 */
sealed class PortfolioProductV2(
    val productId: ProductId,
    val specProductId: SpecProductId
) : Serializable {

    abstract val indicators: Indicators
    abstract val status: PortfolioProductStatusV2
    abstract val coloredImage: ColoredImage?
    abstract val startInvestingDate: LocalDate?

    val name: String
        get() = when (this) {
            is PortfolioContractV2 -> displayName
            is PortfolioFundV2 -> displayName
        }

    /**
     * True only for CLOSED and false for every other status.
     */
    val closed: Boolean
        get() = status == PortfolioProductStatusV2.CLOSED

    /**
     * productId is derived from strategyId and specProductId from contractId, so callers never
     * pass these base ids directly.
     */
    data class PortfolioContractV2(
        val strategyId: StrategyId,
        val contractId: ContractId,
        val contractNumber: String,
        val displayName: String,
        override val status: PortfolioProductStatusV2,
        override val indicators: Indicators,
        override val coloredImage: ColoredImage?,
        val additionalIcon: PortfolioProductIcon?,
        val additionalText: String?, //какой-нибудь текстик под название продукта
        //кнопка "Создать договор дооформления"
        val availablePurchase: Boolean,
        //Дата окончания периода действия договора.
        val terminationDate: LocalDate?,
        override val startInvestingDate: LocalDate?,
    ) : PortfolioProductV2(
        productId = ProductId.strategy(strategyId),
        specProductId = SpecProductId.contract(contractId)
    )


    /**
     * Both base ids are built from the same FundId.
     */
    data class PortfolioFundV2(
        val id: FundId,
        val displayName: String,
        override val status: PortfolioProductStatusV2,
        override val indicators: Indicators,
        override val coloredImage: ColoredImage?,
        val additionalIcon: PortfolioProductIcon?,
        val additionalText: String?,

        override val startInvestingDate: LocalDate?,
        val type: String,
        val otherFunds: List<PortfolioFundV2> // у паевых фондов может быть список других фондов
    ) : PortfolioProductV2(
        productId = ProductId.fund(id),
        specProductId = SpecProductId.fund(id)
    ) {
        /**
         * Evaluated once at construction: an empty otherFunds gives false, one nested fund gives
         * true.
         */
        val isCompositeFund = otherFunds.isNotEmpty()
    }
}
