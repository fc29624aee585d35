/*
 * Loads the source fund's short product together with the funds it can be exchanged into. Invoke
 * reads the source fund, then asks for its exchange options and loads each target's short product
 * one after another. Targets whose product fails to load are dropped. The destinations that remain
 * keep the options' order.
 */
package ru.zensabex.lk.exchange.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.exchange.domain.model.ExchangeFundDestination
import ru.zensabex.lk.exchange.domain.model.FundExchangeOption
import ru.zensabex.lk.exchange.domain.repository.ClientFundsRepository

class GetFundExchangeDataInteractor(
    private val clientFundsRepository: ClientFundsRepository,
    private val dashboardRepository: DashboardRepository,
    private val adsRepository: AdsRepository
) {
    suspend operator fun invoke(sourceFundId: Long): Pair<ShortClientProduct, List<ExchangeFundDestination>> {
        // The source fund is read first, so if this call throws, no exchange options are
        // requested.
        val fund = dashboardRepository.getFundInfo(sourceFundId)
        return fund.shortProduct to getDestinations(clientFundsRepository.getFundExchangeOptions(sourceFundId))
    }

    private suspend fun getDestinations(options: List<FundExchangeOption>): List<ExchangeFundDestination> {
        return options.mapNotNull {
            // Options whose product cannot be loaded are skipped
            val product = runCatching { adsRepository.getShortProduct(it.fund.identifier) }.getOrNull()
            product?.let { product ->
                ExchangeFundDestination(product = product,
                                        balance = it.indicators?.netAssetValue?.takeIf { it.isNotZero },
                                        accounts = it.accounts)
            }
        }
    }
}
