/*
 * Screens where a promo can be shown; a product details screen also carries the product it shows.
 */
package ru.zensabex.lk.domain.promo

import ru.zensabex.core.domain.model.product.ProductId

sealed class PromoPlace {
    object News : PromoPlace()
    object Main : PromoPlace()
    object MainNew : PromoPlace()
    object Settings : PromoPlace()
    object Showcase : PromoPlace()
    class ClientProductDetails(public val productId: ProductId) : PromoPlace()
}
