/*
 * Converts survey final items to and from a serializable form with three nullable ids. create
 * splits one domain item into DTOs, and convert turns each DTO back into a TemporaryItem.
 */
package ru.zensabex.data.survey.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.survey.SurveyFinalItem
import ru.zensabex.data.Dto

@Serializable
internal class SurveyFinalItemDto(
    private val fundId: Long? = null,
    private val strategyId: Long? = null,
    private val newsId: Long? = null
) : Dto<TemporaryItem?> {

    companion object {

        /**
         * A news item gives one DTO, and a products item gives one DTO per product, so an empty
         * product list gives an empty list.
         */
        fun create(items: SurveyFinalItem): List<SurveyFinalItemDto> {

            return when (items) {
                is SurveyFinalItem.NewsItem -> {
                    listOf(SurveyFinalItemDto(newsId = items.newsId.id))
                }

                is SurveyFinalItem.ProductsItem -> {
                    items.products.map {
                        SurveyFinalItemDto(
                            fundId = it.fundId?.value,
                            strategyId = it.strategyId?.value
                        )
                    }
                }
            }
        }
    }

    override fun convert(): TemporaryItem? {

        // Ids are checked in the order fund, strategy, then news. A DTO with fundId 5 and
        // strategyId 7 becomes a fund product, and a DTO with no ids gives null.
        fundId?.let {
            return TemporaryItem(productId = ProductId.fund(FundId(it)))
        }

        strategyId?.let {
            return TemporaryItem(productId = ProductId.strategy(StrategyId(it)))
        }

        newsId?.let {
            return TemporaryItem(newsId = NewsId(it))
        }

        return null
    }
}
