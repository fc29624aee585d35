/*
 * Looks up tariffs for one product or for funds. The single lookups may return null, while the
 * batch lookup returns a map keyed by FundId.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId

interface TariffRepository {
    suspend fun getTariff(id: ProductId): ProductTariffs?

    suspend fun getFundTariff(id: FundId): ProductTariffs.FundTariffs?

    suspend fun getFundsTariff(ids: List<FundId>): Map<FundId, ProductTariffs.FundTariffs>
}
