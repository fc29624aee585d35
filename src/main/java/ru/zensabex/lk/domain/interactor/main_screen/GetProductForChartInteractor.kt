/*
 * Resolves what a chart should show for a ProductId. The client's own product comes first, then
 * the matching product from the ads repository, then None. Fund ids are checked against the
 * client's funds and strategy ids against the client's contracts. Both branches fall back to the
 * shared ads lookup with a ProductId rebuilt from the typed id.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.repository.AdsRepository

class GetProductForChartInteractor(
    private val getContractByStrategyInteractor: GetContractByStrategyInteractor,
    private val getClientAdsFundInteractor: GetClientAdsFundInteractor,
    private val adsRepository: AdsRepository,
) {
    suspend operator fun invoke(id: ProductId): ProductForChartResult {
        // isFund picks the branch, and requireFundId or requireStrategyId then extracts the typed
        // id for it.
        return if (id.isFund) {
            findFund(id.requireFundId)
        } else {
            findDu(id.requireStrategyId)
        }
    }

    private suspend fun findFund(fundId: FundId): ProductForChartResult {
        // Если фонд есть у клиента, возвращаем клиентский продукт
        getClientAdsFundInteractor(fundId)?.let {
            return ProductForChartResult.ClientProduct(it.specProductId)
        }
        // Иначе ищем продукт в ADS
        val id = ProductId.fund(fundId)
        return getAdsProductForChartResult(id)
    }

    private suspend fun findDu(strategyId: StrategyId): ProductForChartResult {
        // Если договор есть у клиента, возвращаем клиентский продукт
        getContractByStrategyInteractor(strategyId)?.let {
            return ProductForChartResult.ClientProduct(it.specProductId)
        }
        // Иначе ищем продукт в ADS
        val id = ProductId.strategy(strategyId)
        return getAdsProductForChartResult(id)
    }

    private suspend fun getAdsProductForChartResult(
        id: ProductId,
    ): ProductForChartResult {
        // Only the ads lookup is wrapped, so its failure becomes None, while exceptions from the
        // two client lookups reach the caller.
        val productFull = runCatching { adsRepository.getShortProduct(id) }.getOrNull()
        return if (productFull != null) {
            // The chart gets the ads product's identifier, not the id passed in.
            ProductForChartResult.AdsProduct(productFull.identifier)
        } else {
            ProductForChartResult.None
        }
    }
}
