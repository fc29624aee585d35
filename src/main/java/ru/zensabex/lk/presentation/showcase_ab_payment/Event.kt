/*
 * One-off commands that the showcase view model sends to its fragment. The sealed hierarchy lets
 * the fragment's when handle every case. Each subtype carries only the data its destination needs,
 * and SelectProduct has none, so it is a singleton object.
 */
package ru.zensabex.lk.presentation.showcase_ab_payment

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.lk.navigation.args.ProductDetailsArgs

sealed class Event {
    class ShowDisclaimer(val id: DisclaimerId) : Event()
    object SelectProduct : Event()
    class ShowcaseDetail(val args: ProductDetailsArgs) : Event()
    /**
     * request defaults to null and is passed on as purchaseRequest to the replenish screen.
     */
    class ShowReplenish(val product: ShortClientProduct, val request: PurchaseRequest? = null) :
        Event()

    /**
     * Both fields are optional; the fragment forwards only type to the all-products screen.
     */
    class AllProducts(
        val type: AdsFilterProductType? = null,
        val filter: ShowcaseFilter? = null
    ) : Event()

    class ShowSuggestion(val products: List<ShortAdsProduct>, val isPersonal: Boolean) : Event()
    class ShowProductsList(val ids: List<ProductId>) : Event()
}
