/*
 * Commands the all-products showcase screen sends out. Each subclass carries only what its target
 * needs: a product or disclaimer id, the current sorting, the filter with its searcher, or whether
 * the IIS info should show a button.
 */
package ru.zensabex.lk.presentation.showcase_all_products

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.domain.model.showcase.ShowcaseSorting
import ru.zensabex.lk.domain.showcase.ShowcaseFilterSearcher

sealed class ShowcaseAllProductsEvent {

    class ShowProduct(val id: ProductId) : ShowcaseAllProductsEvent()

    class ShowDisclaimer(val id: DisclaimerId) : ShowcaseAllProductsEvent()

    class ShowSorting(val sorting: ShowcaseSorting) : ShowcaseAllProductsEvent()

    class ShowFilter(val filter: ShowcaseFilter, val searcher: ShowcaseFilterSearcher) : ShowcaseAllProductsEvent()

    class ShowAboutIisInfo(val showButton: Boolean) : ShowcaseAllProductsEvent()

}
