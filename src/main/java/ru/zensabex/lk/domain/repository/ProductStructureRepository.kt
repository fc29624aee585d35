/*
 * Returns DetailStructure breakdowns for a product, a user product, a collection of products with
 * amounts, or a portfolio on a date, plus news ids keyed by issuer.
 */
package ru.zensabex.lk.domain.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money

interface ProductStructureRepository {
    suspend fun getStructure(id: ProductId): DetailStructure

    suspend fun getUserProductStructure(id: SpecProductId): DetailStructure

    /**
     * Each pair couples a product id with its Money amount.
     */
    suspend fun getCollectionStructure(products: List<Pair<ProductId, Money>>): DetailStructure

    /**
     * criteria and currency accept null.
     */
    suspend fun getPortfolioStructure(
        date: LocalDate,
        criteria: StructureType?,
        currency: String?
    ): DetailStructure

    suspend fun getStructureNews(issuers: List<String>): Map<String, NewsId>
}
