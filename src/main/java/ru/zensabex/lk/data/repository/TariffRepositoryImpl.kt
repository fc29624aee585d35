/*
 * Looks up product tariffs, first in the shared SimpleStore and then through DashboardApi.
 * Non-null results are written back to the store. The fund-level methods narrow getTariff's result
 * to fund tariffs, and the list variant runs one lookup per id through asyncAllNotNull.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.utils.asyncAllNotNull
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.network.dto.convertTariffs
import ru.zensabex.lk.domain.repository.TariffRepository
import ru.zensabex.lk.util.createNonNullPair

internal class TariffRepositoryImpl(
        private val store: SimpleStore,
        private val converter: ResponseConverter,
        private val api: DashboardApi
) : TariffRepository {

    /**
     * Returns null both when no tariff is found and when the product's tariff is not the fund
     * kind.
     */
    override suspend fun getFundTariff(id: FundId): ProductTariffs.FundTariffs? {
        return getTariff(ProductId.fund(id)) as? ProductTariffs.FundTariffs
    }

    /**
     * The map's values are non-null, so a fund without a fund tariff gets no entry. If ids has
     * duplicates, toMap keeps one key per id.
     */
    override suspend fun getFundsTariff(ids: List<FundId>): Map<FundId, ProductTariffs.FundTariffs> {
        return ids.asyncAllNotNull { id ->
            createNonNullPair(id, getFundTariff(id))
        }.toMap()
    }

    /**
     * The cache key is "tariff_" followed by the id's string form. A stored value that is not
     * ProductTariffs is ignored and fetched again.
     */
    override suspend fun getTariff(id: ProductId): ProductTariffs? {
        (store.get("tariff_$id") as? ProductTariffs)?.let {
            return it
        }

        val tariffs = api.getTariff(
                id.fundId?.value,
                id.strategyId?.value
        ).let { response ->
            converter.customSafeConvert(response) { it.convertTariffs() }
        }

        // A null from customSafeConvert is not stored, so the next call for this id goes to the
        // network again.
        if (tariffs != null) {
            store.set("tariff_$id", tariffs)
        }

        return tariffs
    }
}
