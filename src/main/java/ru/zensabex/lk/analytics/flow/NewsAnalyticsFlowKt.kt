@file:JvmName("NewsAnalyticsFlowKt")

package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.product.EnlargedType

/**
 * List params use joinToString's default ", " separator. Products with ids 3 and 7 give "3, 7",
 * and an empty list gives "".
 */
internal fun ShortCollection.toParams(products: List<AnalyticsProduct>) = mapOf(
    "af_item_id" to id.toString(),
    "af_name" to name,
    "af_opif_only" to getOpifOnlyParam(products),
    "af_content_list" to products.joinToString { it.name },
    "af_product_id" to products.joinToString { it.id.id.toString() },
)

/**
 * The default is read from this.products on each call. Names and ids are each sent under two keys
 * with equal values.
 */
internal fun News.toParams(products: List<AnalyticsProduct> = this.products.map { it.analyticsProduct }) = mapOf(
    "af_item_id" to id.toString(),
    "af_name" to name,
    "af_opif_only" to getOpifOnlyParam(products),
    "af_content_list" to products.joinToString { it.name },
    "af_products_name_list" to products.joinToString { it.name },
    "af_product_id" to products.joinToString { it.id.id.toString() },
    "af_products_id_list" to products.joinToString { it.id.id.toString() },
)

internal val News.isProductsIdea get() = newsTypeId == NewsTypeId.PRODUCTS_IDEA

/**
 * all() is true on an empty list, so no products yields "1".
 */
private fun getOpifOnlyParam(products: List<AnalyticsProduct>): String {
    return if (products.all { it.type == EnlargedType.Opif }) "1" else "0"
}
