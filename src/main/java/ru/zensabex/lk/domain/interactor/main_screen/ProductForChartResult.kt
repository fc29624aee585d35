/*
 * Tells which product a chart should show: one found through ads by product id, the client's own
 * product by spec product id, or none.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId

sealed class ProductForChartResult {
    class AdsProduct(val productId: ProductId) : ProductForChartResult()
    class ClientProduct(val specProductId: SpecProductId) : ProductForChartResult()
    object None : ProductForChartResult()
}
