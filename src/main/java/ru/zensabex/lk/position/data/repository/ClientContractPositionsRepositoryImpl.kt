/*
 * Serves position data for client contracts by calling ClientProductApi and turning each response
 * into a domain model with ResponseConverter. The asset groups, position details and indicators
 * methods first check SimpleStore under a string key built from their arguments. On a miss, they
 * pass a loader to joinPreviousOrRun on the matching slot of the shared call cache, and the loader
 * writes the converted result back to the store. The two chart methods keep nothing and hit the
 * API on every call.
 */
package ru.zensabex.lk.position.data.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.model.product.SimplePoint
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.position.data.ClientProductCallCacheStorage
import ru.zensabex.lk.position.data.ClientProductInMemoryCallCacheStorage
import ru.zensabex.lk.position.data.network.ClientProductApi
import ru.zensabex.lk.position.domain.model.assets.AssetsClassGroups
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.model.assets.PositionInfo
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository

internal class ClientContractPositionsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: ClientProductApi,
    store: SimpleStore,
) : ClientContractPositionsRepository {

    private val store = store
    /**
     * ClientProductInMemoryCallCacheStorage is referenced without a constructor call, so it is a
     * single object shared by every instance of this repository.
     */
    private val cache: ClientProductCallCacheStorage = ClientProductInMemoryCallCacheStorage

    override suspend fun getContractPositionsAsset(
        contractId: Long,
        date: LocalDate
    ): AssetsClassGroups {
        // For contract 42, the key is "getContractPositionsAsset42_" followed by the date's string
        // form, so each contract and date pair is stored apart.
        val key = "getContractPositionsAsset${contractId}_$date"
        val fromCache = store.get(key) as? AssetsClassGroups
        if (fromCache != null)
            return fromCache
        // The same key goes to joinPreviousOrRun, and the store is only written from inside the
        // loader after conversion succeeds, so a failed call leaves nothing cached.
        return cache.contractAssetGroups.joinPreviousOrRun(key) {
            api.getContractPositionsV3Asset(contractId, date.formatServerDate())
                .let {
                    converter.convert<AssetsClassGroups>(it).also {
                        store.set(key, it)
                    }
                }
        }
    }

    override suspend fun getPositionBy(
        contractId: Long,
        date: LocalDate,
        assetId: Long
    ): Position {
        // For contract 42 and asset 7, the key is "getPositionBy42_", then the date, then "_7";
        // underscores keep the three values apart.
        val key = "getPositionBy${contractId}_${date}_$assetId"
        val fromCache = store.get(key) as? Position
        if (fromCache != null)
            return fromCache
        return cache.positionDetails.joinPreviousOrRun(key) {
            api.getPositionDetails(contractId, assetId, date.formatServerDate())
                .let {
                    converter.convert<Position>(it).also { store.set(key, it) }
                }
        }
    }

    /**
     * This is not cached; the date period is sent as two server-format dates, and currency is
     * passed through even when null.
     */
    override suspend fun getDynamicsChart(
        assetId: Long,
        datePeriod: DatePeriod,
        currency: String?
    ): List<ProductMoneyItem> =
        api.assetsHistory(
            assetId,
            datePeriod.from.formatServerDate(),
            datePeriod.to.formatServerDate(),
            false,
            currency
        )
            .let { converter.convert(it) }

    /**
     * Like the dynamics chart, this is fetched fresh each time, but it uses the YTM history
     * endpoint with the flag set to true.
     */
    override suspend fun getProfitabilityChart(
        assetId: Long,
        datePeriod: DatePeriod
    ): List<SimplePoint> = api.assetsHistoryYtm(
        assetId,
        datePeriod.from.formatServerDate(),
        datePeriod.to.formatServerDate(),
        true
    )
        .let { converter.convert(it) }

    override suspend fun getPositionIndicators(assetId: Long): PositionInfo {
        // The key holds only the asset id, so one stored PositionInfo serves every contract and
        // date for that asset.
        val key = "ClientContractPositionsRepositoryImpl_getPositionIndicators$assetId"
        (store.get(key) as? PositionInfo)?.let { return it }
        return cache.positionIndicators.joinPreviousOrRun(key) {
            api.assetsInfo(assetId)
                .let {
                    converter.convert<PositionInfo>(it).also { store.set(key, it) }
                }
        }
    }
}
