/*
 * Serializable arguments for a showcase of all products, chosen by a filter, an explicit product
 * list or an optional type.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter

/**
 * ByFilter and ByType pass an empty list here, so ids carries products only when the caller uses
 * ProductsList.
 */
sealed class ShowcaseAllProductsArgs(val ids: List<ProductId>): Serializable {

    class ByFilter(val filter: ShowcaseFilter) : ShowcaseAllProductsArgs(emptyList())

    class ProductsList(ads: List<ProductId>): ShowcaseAllProductsArgs(ads)

    class ByType(val type: AdsFilterProductType? = null): ShowcaseAllProductsArgs(emptyList())
}
