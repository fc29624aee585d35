/*
 * Plain data holder for a toolbar: one client product, an optional image string, a display date,
 * an ordered list of tab types and an optional news banner, with no logic of its own.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3

class ToolbarInfoV3(
    val product: ClientProductInfo,
    val image: String?,
    val displayDate: LocalDate,
    val tabs: List<ProductTabTypeV3>,
    val newsBanner: BubbleNewsBanner?,
)
