/*
 * Builds and drives a showcase block of products chosen by its meta. getData loads products
 * through the interactor and returns null when the list is empty; otherwise it adds an IIS flag,
 * the hotspot list of new product ids and whether to show the "all" button. User actions and show
 * events first report analytics through typedEvent, which needs loaded data, and actions then post
 * navigation events.
 */
package ru.zensabex.lk.presentation.showcase.blocks.products

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.lk.domain.interactor.showcase.GetNewIis3EnableInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetProductsInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.presentation.showcase.blocks.Block
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockAnalytics
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel

/**
 * The interactors and the repository default to Koin lookups when the caller passes none.
 */
class ProductsBlock(
    id: Int,
    private val meta: ShowcaseBlock.Products,
    scope: CoroutineScope,
    private val analytics: BlockAnalytics,
    private val getProductsInteractor: GetProductsInteractor =
        KoinJavaComponent.get(GetProductsInteractor::class.java),
    private val getNewIis3EnableInteractor: GetNewIis3EnableInteractor =
        KoinJavaComponent.get(GetNewIis3EnableInteractor::class.java),
    private val showcaseHotspotsInfoRepository: ShowcaseHotspotsInfoRepository =
        KoinJavaComponent.get(ShowcaseHotspotsInfoRepository::class.java),
) : Block<ProductsBlockState>(
    id = id,
    scope = scope,
    render = ProductsBlockRender(meta.displayType),
) {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger(scope)

    override fun onBlockAction(event: BlockAction) {
        when (event) {
            is ProductsBlockAction.Detail -> {
                // Analytics runs only when data is loaded and the first product has a type, but
                // the navigation event below is posted either way.
                typedEvent { type, size, isNewProduct ->
                    analytics.onProductsBlockClick(
                        event.title,
                        type,
                        isNewProduct,
                    )
                }
                post(BlockEvent.ShowDetailedProduct(event.id))
            }

            is ProductsBlockAction.All -> {
                typedEvent { type, size, isNewProduct ->
                    analytics.onProductsBlockAllClick(
                        type,
                        isNewProduct,
                    )
                }
                showAllProducts()
            }

            else -> Unit
        }
    }

    override suspend fun getData(): ProductsBlockState? {
        val products = getProductsInteractor(meta)
        // Returning here skips the IIS and hotspot lookups, so they run only when there are
        // products.
        if (products.isEmpty()) return null
        // True only for a Type meta whose type is IIS and when the interactor also returns true;
        // every other meta gives false.
        val isNewIisBlock = when (meta) {
            is ShowcaseBlock.Products.Type -> {
                if (meta.type.isIis) getNewIis3EnableInteractor() else false
            }

            else -> false
        }
        val newProducts = showcaseHotspotsInfoRepository.getHotspotInformation().products
        return ProductsBlockState(
            products = products,
            title = meta.title,
            text = meta.text,
            isNewIisBlock = isNewIisBlock,
            newProducts = newProducts,
            showAllButton = meta !is ShowcaseBlock.Products.NewProducts
        )
    }

    private fun showAllProducts() {
        // IdsList and NewProducts both open a list of their ids, while Type opens all products of
        // that type.
        when (meta) {
            is ShowcaseBlock.Products.IdsList -> {
                post(BlockEvent.ShowProductsList(meta.ids))
            }
            is ShowcaseBlock.Products.Type -> {
                post(BlockEvent.AllProducts(meta.type))
            }
            is ShowcaseBlock.Products.NewProducts -> {
                post(BlockEvent.ShowProductsList(meta.ids))
            }
        }
    }

    override fun onBlockShow() {
        // The last argument tells the two show events apart: false here, true for the one-second
        // event below.
        typedEvent { type, size, isNewProduct ->
            analytics.onProductBlockShow(type, size, isNewProduct, false)
        }
    }

    override fun onBlockShow1Sec() {
        typedEvent { type, size, isNewProduct ->
            analytics.onProductBlockShow(type, size, isNewProduct, true)
        }
    }

    // Reports the block's product type (taken from the first product), product count and "new products" flag.
    private inline fun typedEvent(action: (EnlargedType, Int, Boolean) -> Unit) {
        data?.products?.let { products ->
            val type = products.first().type
            // A null type on the first product drops the event; the size passed is the full
            // product count.
            if (type != null) {
                action(type, products.size, meta.isNewProducts)
            }
        }
    }
}
