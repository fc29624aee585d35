/*
 * Loads the DFA portfolio, single products, an OTP request and showcase info from two network
 * APIs, converting each response through ResponseConverter. The portfolio and showcase results are
 * kept in properties backed by SimpleStore, so later calls read them without a request. Product
 * lookup goes through getDfaPortfolio and so shares its cache.
 */
package ru.zensabex.lk.dfa.data.repository

import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.core.domain.model.dfa.DfaProductId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.DefaultApi
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.delegate
import ru.zensabex.lk.dfa.data.DfaCallCacheStorage
import ru.zensabex.lk.dfa.data.DfaInMemoryCallCacheStorage
import ru.zensabex.lk.dfa.data.network.DfaApi
import ru.zensabex.lk.dfa.data.network.converter.toModel
import ru.zensabex.lk.dfa.domain.model.DfaPortfolio
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseInfo
import ru.zensabex.lk.dfa.domain.repository.DfaRepository

internal class DfaRepositoryImpl(
    private val api: DfaApi,
    private val defaultApi: DefaultApi,
    private val converter: ResponseConverter,
    private val store: SimpleStore,
) : DfaRepository {

    /**
     * The same DfaInMemoryCallCacheStorage reference is used by every repository instance rather
     * than being created per instance.
     */
    private val callCacheStorage: DfaCallCacheStorage = DfaInMemoryCallCacheStorage

    /**
     * Кешированный портфель ЦФА, хранится в store.
     */
    private var dfaPortfolioCache: DfaPortfolio? by store.delegate("DfaRepositoryImpl_dfa")

    /**
     * Null means the showcase has not been loaded yet; it is kept under its own store key.
     */
    private var dfaShowcaseProductsCache: DfaShowcaseInfo? by store.delegate("DfaRepositoryImpl_DfaShowcaseProducts")

    /**
     * A stored portfolio is returned without a request. On a miss, the load runs through
     * callCacheStorage.dfa.joinPreviousOrRun, and only a successful convert writes the cache.
     */
    override suspend fun getDfaPortfolio(): DfaPortfolio =
        dfaPortfolioCache ?: callCacheStorage.dfa.joinPreviousOrRun {
            converter.convert(api.getDfaPortfolio())
                .also { result -> dfaPortfolioCache = result }
        }

    /**
     * The raw string is wrapped in DfaProductId before matching; null is returned when no
     * portfolio item has that id.
     */
    override suspend fun getDfaProduct(dfaProductId: String): DfaProduct? =
        getDfaPortfolio().dfaList.find { it.id == DfaProductId(dfaProductId) }

    /**
     * Never cached, so each call sends a new OTP request.
     */
    override suspend fun requestOtp(): Pair<ABReferenceId, MobilePhone?> = converter.convert(api.dfaOtpRequest())

    /**
     * Unlike the portfolio, a miss calls getShowcaseDfa(true) directly without joinPreviousOrRun,
     * then stores the converted model.
     */
    override suspend fun getDfaShowcaseProducts(): DfaShowcaseInfo =
        dfaShowcaseProductsCache ?: defaultApi.getShowcaseDfa(true)
            .let { converter.customConvert(it) { dto -> dto.toModel() } }
            .also { dfaShowcaseProductsCache = it }
}
