/*
 * Serializable profile of a product manager, with linked fund and strategy ids, an optional net
 * asset value, photos, and quotes kept private behind a lookup.
 */
package ru.zensabex.core.domain.model.manager

import java.io.Serializable

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Money

data class ProductManager(
    val name: String,
    val description: String,
    val fundsIds: List<FundId>,
    val strategiesIds: List<StrategyId>,
    private val quotes: List<Pair<Long, String>>,
    val fundsNetAssetValue: Money?,
    val photo: ProductManagerPhoto,
    val qualification: String?,
) : Serializable {
    /**
     * Returns the text of the first quote whose number equals the product's raw id, or null if no
     * quote matches.
     */
    fun getQuote(id: ProductId): String? = quotes.find { it.first == id.id }?.second
}
