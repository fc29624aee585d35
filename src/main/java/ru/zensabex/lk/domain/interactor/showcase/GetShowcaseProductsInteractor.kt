/*
 * Builds the showcase product list by combining the available ad products with the client's active
 * products. It hides IIS products that are already bought or not allowed, using one of two filters
 * chosen by the IIS_TYPE_3 toggle. It returns the kept products, the ids of all active client
 * products, and the strategies linked to the IIS products it shows.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetShowcaseProductsInteractor(
    private val getAvailableAdsProductsInteractor: GetAvailableAdsProductsInteractor,
    private val getActiveProductsInteractor: GetActiveProductsInPortfolioInteractor,
    private val clientContractsRepository: ClientContractsRepository,
    private val toggler: FeatureToggler
) {

    /**
     * boughtIds holds every active client product id, not only showcase ones;
     * productsWithLinkedIis is empty whenever an IIS product from the showcase is already owned.
     */
    class Data(
        val products: List<ShortAdsProduct>,
        val boughtIds: List<ProductId>,
        val productsWithLinkedIis: List<ProductId>
    )

    suspend operator fun invoke(isClient: Boolean): Data {
        val availableProducts = getAvailableAdsProductsInteractor()
        val clientProducts = getActiveProductsInteractor()

        val clientProductsIds = clientProducts.map { it.productId }
        /**
         * Only the first IIS contract is kept, and only the old-IIS filter uses it.
         */
        val iisProductContract = clientProducts
            .mapNotNull { product -> product as? ClientProduct.Contract }
            .firstOrNull { it.type.isIis }

        // Ищем на витрине уже купленный продукт ИИС
        val iisProductInShowcase = availableProducts.firstOrNull {
            it.type.isIis && clientProductsIds.contains(it.identifier)
        }
        /**
         * Null when no showcase IIS product is owned or when its type is not LinkedStrategy; a
         * non-null value hides that strategy.
         */
        val boughtIisLinkedStrategyId = iisProductInShowcase?.let(::getLinkedStrategyId)

        // Две ветки: ИИС3 (IIS_TYPE_3 включён) или старый ИИС
        val filteredProducts = if (toggler.isEnabled(Feature.IIS_TYPE_3)) {
            filterProductsIis3(availableProducts, isClient, boughtIisLinkedStrategyId)
        } else {
            filterProductsOldIis(availableProducts, boughtIisLinkedStrategyId, iisProductContract)
        }

        // Связанные стратегии ИИС собираются, только если ИИС ещё не куплен
        val linkedStrategyIds = filteredProducts
            .takeIf { iisProductInShowcase == null }
            .orEmpty()
            .mapNotNull { product ->
                if (product.type.isIis) getLinkedStrategyId(product) else null
            }
            .map { ProductId.strategy(it) }

        return Data(filteredProducts, clientProductsIds, linkedStrategyIds)
    }

    private suspend fun filterProductsIis3(
        availableProducts: List<ShortAdsProduct>,
        isClient: Boolean,
        boughtIisLinkedStrategyId: StrategyId?
    ): List<ShortAdsProduct> {
        // Non-clients get the list unfiltered, and the IIS3 info is loaded only for clients.
        if (!isClient) return availableProducts
        val iis3Info = clientContractsRepository.getActiveIis3Info()

        // Any product, not only IIS ones, is dropped when its strategy id matches the owned IIS
        // product's linked strategy.
        return availableProducts.filterNot { product ->
            val alreadyBoughtIis = boughtIisLinkedStrategyId != null &&
                    product.identifier.strategyId == boughtIisLinkedStrategyId
            // If the contract strategy list is empty, takeIf gives null, and null == false is
            // false, so nothing is hidden; with contracts [A], IIS product B is hidden and A is
            // kept.
            val hasOtherContracts = product.type.isIis && !iis3Info.showOtherIis &&
                    iis3Info.contracts.map { it.strategyId }
                        .takeIf(List<StrategyId>::isNotEmpty)
                        ?.contains(product.identifier.strategyId) == false

            alreadyBoughtIis || hasOtherContracts
        }
    }

    private fun filterProductsOldIis(
        availableProducts: List<ShortAdsProduct>,
        boughtIisLinkedStrategyId: StrategyId?,
        iisProductContract: ClientProduct.Contract?
    ): List<ShortAdsProduct> {
        return availableProducts.filterNot { product ->
            val alreadyBoughtIis = boughtIisLinkedStrategyId != null &&
                    product.identifier.strategyId == boughtIisLinkedStrategyId
            // With an IIS contract present, every IIS product except that contract's product is
            // hidden.
            val hasOtherContracts = product.type.isIis && iisProductContract != null &&
                    product.identifier != iisProductContract.productId

            alreadyBoughtIis || hasOtherContracts
        }
    }

    /**
     * Gives null for any type other than EnlargedType.LinkedStrategy.
     */
    private fun getLinkedStrategyId(product: ShortAdsProduct) =
        (product.type as? EnlargedType.LinkedStrategy)?.linkedStrategyId
}
