/*
 * Builds the product list for a showcase products block from the available ads products. Products
 * pass through four steps in order: a qualification filter, a block-specific filter, an IIS filter
 * that depends on the account and the active contract, and a sort. Only the IIS step reads
 * account, feature and contract state. The reference date for new products is taken once, when the
 * instance is created.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.repository.ClientContractsRepository

class GetProductsInteractor(
    private val getAvailableAdsProductsInteractor: GetAvailableAdsProductsInteractor,
    private val accountProvider: AccountProvider,
    private val contractsRepository: ClientContractsRepository,
    private val getNewIis3EnableInteractor: GetNewIis3EnableInteractor,
    clock: Clock
) {
    /**
     * Fixed at construction, so the 30-day window for new products does not move while this
     * instance lives.
     */
    private val now = clock.nowLocalDate()

    suspend operator fun invoke(block: ShowcaseBlock.Products): List<ShortAdsProduct> {
        val adsProducts = getAvailableAdsProductsInteractor()
        val qualFilteredProducts = filterQual(adsProducts, block)
        val filtered = filterBlock(qualFilteredProducts, block)
        val filteredIis = filterIis(filtered, block)
        return sortProducts(filteredIis)
    }

    // Products with a yield text come first, those without it follow.
    private fun sortProducts(products: List<ShortAdsProduct>): List<ShortAdsProduct> {
        val groupedByYield = products.groupBy { it.yieldInfo.text.isNullOrBlank() }
        // A group with no products is missing from the map, and sort treats the resulting null as
        // an empty list.
        return sort(groupedByYield[false]) + sort(groupedByYield[true])
    }

    private fun sort(products: List<ShortAdsProduct>?) =
        products
            .orEmpty()
            .sortedWith(
                compareByDescending<ShortAdsProduct> { it.yieldInfo.fullYield.value }
                    .thenByDescending { it.productDate }
                    .thenByDescending { it.id.id }
            )

    private fun filterQual(products: List<ShortAdsProduct>, block: ShowcaseBlock.Products) =
        when (block) {
            is ShowcaseBlock.Products.Type -> {
                when (block.type.isPif) {
                    // Qualified products are dropped only for Type blocks whose type is not PIF.
                    false -> products.filter { !it.qualified }
                    true -> products
                }
            }
            else -> products
        }

    private fun filterBlock(products: List<ShortAdsProduct>, block: ShowcaseBlock.Products) =
        products.filter { product ->
            when (block) {
                is ShowcaseBlock.Products.IdsList ->
                    block.ids.contains(product.identifier)
                is ShowcaseBlock.Products.Type ->
                    isTypeEqual(product, block.type)
                is ShowcaseBlock.Products.NewProducts ->
                    product.productDate?.isAfter(now.minusDays(30)) == true
            }
        }

    private suspend fun filterIis(
        products: List<ShortAdsProduct>,
        block: ShowcaseBlock.Products
    ): List<ShortAdsProduct> {
        // Guests get no IIS filtering.
        if (accountProvider.isGuest) return products

        val isIis2Enabled = getNewIis3EnableInteractor()
        // A true result from the IIS3 check also skips all IIS filtering.
        if (isIis2Enabled) return products

        val filterId = getActiveIisId()
        if (filterId == null) return products

        return when {
            // When an active IIS exists, a block that lists IIS products is emptied entirely.
            block is ShowcaseBlock.Products.Type && block.type.isIis -> {
                emptyList()
            }
            else -> {
                // Keeps every non-IIS product and only the IIS product that matches the active
                // one.
                products.filter { product ->
                    !(product.type.isIis && product.identifier != filterId)
                }
            }
        }
    }

    private fun isTypeEqual(
        product: ShortAdsProduct,
        filterType: AdsFilterProductType
    ) = when (filterType) {
        AdsFilterProductType.PIF -> product.type.isPif
        AdsFilterProductType.IIS -> product.type.isIis
        // An IIS product never counts as DU, even when isDu is true.
        AdsFilterProductType.DU -> !product.type.isIis && product.type.isDu
    }

    private suspend fun getActiveIisId(): ProductId? =
        contractsRepository
            .getActiveIisId()
            ?.let { ProductId.strategy(it.second) }
}
