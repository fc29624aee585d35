/*
 * Finds the available advertised product that an EnlargedType.LinkedStrategy points to and loads
 * its short form from AdsRepository. It returns null instead of failing for any other type, an
 * unknown strategy id, a clash with the client's IIS strategy, or a failed load.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository
import kotlin.coroutines.cancellation.CancellationException

class GetLinkedProductInteractor(
    private val getAvailableAdsProductsInteractor: GetAvailableAdsProductsInteractor,
    private val adsRepository: AdsRepository,
    private val getActiveProductsInteractor: GetActiveProductsInPortfolioInteractor,
) {

    suspend operator fun invoke(type: EnlargedType): ShortAdsProduct? {
        val products = getAvailableAdsProductsInteractor()

        // The available products are already fetched before this check, so a non-linked type still
        // costs that call.
        val strategyId = (type as? EnlargedType.LinkedStrategy)?.linkedStrategyId ?: return null

        val linkedProduct = products.firstOrNull { it.identifier.strategyId == strategyId } ?: return null
        val portfolioDetails = getActiveProductsInteractor().filterIsInstance<ClientProduct.Contract>()
        // Only the first IIS contract among the active portfolio contracts is compared.
        val iis = portfolioDetails.firstOrNull { it.type.isIis }

        // An IIS product is only offered when it matches the client's existing IIS strategy
        if (linkedProduct.type.isIis && iis != null && iis.strategy.id != linkedProduct.identifier.strategyId) return null

        return try {
            adsRepository.getShortProduct(linkedProduct.identifier)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            null
        }
    }
}
