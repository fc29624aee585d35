/*
 * Serves rebalancing data from the API through a cache kept in a SimpleStore, so each getter calls
 * the network only when its stored value is missing. Responses are converted by ResponseConverter
 * and written back to the store before being returned. The main recommendation is wrapped in
 * RecommendationMainCache, so a fetched null answer is remembered rather than refetched. Sending a
 * hiding reason clears that wrapper and fetches the main recommendation again, so the stored value
 * follows the server.
 */
package ru.zensabex.rebalance.data.repository

import java.net.HttpURLConnection
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.rebalance.data.RebalanceApi
import ru.zensabex.rebalance.data.request.ReasonWhyHiddenRebalance
import ru.zensabex.rebalance.domain.model.ReasonHidingRebalance
import ru.zensabex.rebalance.domain.model.RebalanceRecommendation
import ru.zensabex.rebalance.domain.model.RebalancingRecommendationMain
import ru.zensabex.rebalance.domain.repository.RebalanceRepository

class RebalanceRepositoryImpl(
    private val api: RebalanceApi,
    private val converter: ResponseConverter,
    store: SimpleStore
) : RebalanceRepository {

    /**
     * The reader lambda returns null for a stored value of any other type, which the getter treats
     * as a cache miss.
     */
    private var rebalancingMainCache by StoreReadWriteProperty(
        store,
        "rebalancingRecommendationMain",
        -1L
    ) { _: String ->
        this["rebalancingRecommendationMain"] as? RecommendationMainCache
    }

    private var rebalanceRecommendationCache by StoreReadWriteProperty(
        store,
        "rebalanceRecommendationCache",
        -1L
    ) { _: String ->
        this["rebalanceRecommendationCache"] as? RebalanceRecommendation
    }

    // Keeps only the stored items that really are ReasonHidingRebalance
    private var reasonsHidingRebalanceCache by StoreReadWriteProperty(
        store,
        "reasonsHidingRebalanceCache",
        -1L
    ) { _: String ->
        (this["reasonsHidingRebalanceCache"] as? List<*>)?.filterIsInstance<ReasonHidingRebalance>()
    }

    override suspend fun getRebalancingRecommendationMain(): RebalancingRecommendationMain? {
        // A stored wrapper returns at once even when it holds null, so a cached 204 is not
        // requested again.
        rebalancingMainCache?.let {
            return it.data
        }

        val response = api.getRebalancingRecommendationMain()

        // 204 means there is no recommendation; that empty answer is cached too
        val result = if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            null
        } else {
            converter.convert<RebalancingRecommendationMain?>(response)
        }

        rebalancingMainCache = RecommendationMainCache(result)

        return result
    }

    override suspend fun getRebalanceRecommendation(): RebalanceRecommendation {
        rebalanceRecommendationCache?.let {
            return it
        }

        // If the call or conversion throws, the also block never runs and the cache stays empty.
        return converter.convert<RebalanceRecommendation>(api.getRebalanceRecommendation())
            .also { rebalanceRecommendationCache = it }
    }

    override suspend fun getReasonsHidingRebalance(): List<ReasonHidingRebalance> {
        reasonsHidingRebalanceCache?.let {
            return it
        }

        return converter.convertList<ReasonHidingRebalance>(api.getReasonsHidingRebalance())
            .also { reasonsHidingRebalanceCache = it }
    }

    override suspend fun sendReasonWhyHiddenRebalance(
        reasonSysName: String,
        comment: String?
    ) {
        api.sendReasonWhyHiddenRebalance(
            body = ReasonWhyHiddenRebalance(
                reasonSysName = reasonSysName,
                comment = comment
            )
        )

        // Clearing first makes the next call skip the cache check and hit the API; its return
        // value is discarded, since the call only refills the store.
        rebalancingMainCache = null
        getRebalancingRecommendationMain()
    }

    /**
     * Wrapper that lets a null recommendation be stored as a non-null cache entry.
     */
    private data class RecommendationMainCache(
        val data: RebalancingRecommendationMain?
    )
}
