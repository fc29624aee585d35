/*
 * Fetches structure breakdowns for products, user products, portfolios and product collections
 * from the dashboard API, plus issuer-to-news links from the news API, turning each raw response
 * into a domain model with the shared converter. Product, user-product and portfolio structures
 * are cached in the simple store. Product and user-product fetches also run through call caches
 * keyed by the id string. Collection structures and news maps are fetched on every call.
 */
package ru.zensabex.lk.data.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.network.NewsApi
import ru.zensabex.lk.data.network.request.MultiProductStructureRequest
import ru.zensabex.lk.data.utils.commaSeparated
import ru.zensabex.lk.domain.repository.ProductStructureRepository

/**
 * First segment of every store key built here; the second segment ("product", "user",
 * "getCriteriaStructure") keeps the three cached lookups apart.
 */
private const val PREFIX = "product_structure_repo"

class ProductStructureRepositoryImpl(
    private val converter: ResponseConverter,
    private val store: SimpleStore,
    private val callCacheStorage: CallCacheStorage,
    private val newsApi: NewsApi,
    private val dashboardApi: DashboardApi
) : ProductStructureRepository {

    override suspend fun getStructure(id: ProductId): DetailStructure {
        val key = store.getKey(PREFIX, "product", id.id)
        // The `as?` cast turns both a miss and a stored value of another type into null, so either
        // case falls through to a fetch.
        return (store.get(key) as? DetailStructure)
            ?: callCacheStorage.productStructureCallCache.joinPreviousOrRun(id.id.toString()) {
                // Fund is checked first, so an id flagged as both uses the fund endpoint; an id
                // that is neither throws with no message.
                when {
                    id.isFund -> dashboardApi.getShowcaseFundStructure(id.id.toString())
                    id.isStrategy -> dashboardApi.getStrategyStructure(id.id)
                    else -> throw IllegalStateException()
                }.let {
                    // The result is stored before it is returned, so later calls for this id are
                    // answered from the store without reaching the call cache.
                    converter.convert<_, DetailStructure>(it).also { res ->
                        store.set(key, res)
                    }
                }
            }
    }

    override suspend fun getPortfolioStructure(
        date: LocalDate,
        criteria: StructureType?,
        currency: String?
    ): DetailStructure {
        val criteriaStr = criteria?.toParam()
        // Date, criteria parameter and currency all go into the key, so each combination is cached
        // separately.
        val key = store.getKey(PREFIX, "getCriteriaStructure", date, criteriaStr, currency)
        // No call cache wraps this fetch, so concurrent misses for one key each reach the API.
        return (store.get(key) as? DetailStructure)
            ?: dashboardApi.getCriteriaStructure(date.formatServerDate(), criteriaStr, currency)
                .let {
                    converter.convert<_, DetailStructure>(it).also { res ->
                        store.set(key, res)
                    }
                }
    }

    override suspend fun getUserProductStructure(id: SpecProductId): DetailStructure {
        val key = store.getKey(PREFIX, "user", id.id)
        return (store.get(key) as? DetailStructure)
            ?: callCacheStorage.userProductStructureCallCache.joinPreviousOrRun(id.id.toString()) {
                when {
                    id.isFund -> dashboardApi.getUserFundStructure(id.id.toString())
                    id.isStrategy -> dashboardApi.getUserContractStructure(id.id.toString())
                    else -> throw IllegalStateException()
                }.let {
                    converter.convert<_, DetailStructure>(it).also { res ->
                        store.set(key, res)
                    }
                }
            }
    }

    override suspend fun getStructureNews(issuers: List<String>): Map<String, NewsId> {
        // Issuers are sent as one comma-separated parameter; the result is never cached.
        return converter.convert<_, Map<String, NewsId>>(
            newsApi.getNewsToStructure(issuers.commaSeparated())
        )
    }

    override suspend fun getCollectionStructure(products: List<Pair<ProductId, Money>>): DetailStructure {
        return converter.convert<_, DetailStructure>(
            dashboardApi.getCollectionStructure(MultiProductStructureRequest(products.toList()))
        )
    }

    /**
     * The `when` is exhaustive over the enum, so a new StructureType constant will not compile
     * until it is mapped here.
     */
    private fun StructureType.toParam(): String = when (this) {
        StructureType.CURRENCY -> "CURRENCY"
        StructureType.INDUSTRY -> "INDUSTRY"
        StructureType.COUNTRY -> "COUNTRY"
        StructureType.ISSUER -> "ISSUER"
        // ASSET is the only constant whose parameter, ASSETTYPE, differs from its name.
        StructureType.ASSET -> "ASSETTYPE"
    }
}
