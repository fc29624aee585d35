/*
 * Turns a deserialized final-replenish payload into the domain FinalReplenishInfo by wrapping raw
 * numeric fund and strategy ids as ProductId values and requiring a title, a text and one offer
 * id.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.FinalReplenishInfo

@Serializable
class FinalReplenishInfoDto(

    private var title: String? = null,

    private var text: String? = null,

    private var strategyIds: List<Long>? = null,

    private var fundIds: List<Long>? = null,

    private var offerFundId: Long? = null,

    private var offerStrategyId: Long? = null,

    ) : Dto<FinalReplenishInfo> {
    override fun convert(): FinalReplenishInfo {

        // Missing id lists become empty lists instead of failing, and funds come before strategies
        // in productsIds; for example, fundIds [3] and strategyIds [7] give [fund 3, strategy 7].
        val funds = fundIds?.map { fundId -> ProductId.fund(FundId(fundId)) } ?: listOf()
        val strats = strategyIds?.map { stratId -> ProductId.strategy(StrategyId(stratId)) } ?: listOf()
        val offerFund = offerFundId?.let { ProductId.fund(FundId(it)) }
        val offerStrategy = offerStrategyId?.let { ProductId.strategy(StrategyId(it)) }

        // When both offerFundId and offerStrategyId are null, conversion throws
        // ConvertDtoException instead of returning a result.
        return FinalReplenishInfo(
            title = title.getNotNull("FinalReplenishInfoDto", "title"),
            text = text.getNotNull("FinalReplenishInfoDto", "text"),
            productsIds = funds + strats,
            // The fund offer takes precedence over the strategy offer
            offerId = offerFund ?: offerStrategy ?: throw ConvertDtoException("Не найдет offerId"),
        )
    }

}
