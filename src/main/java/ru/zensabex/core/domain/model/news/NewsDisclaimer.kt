/*
 * Models a disclaimer as either a list of disclaimer codes, non-empty only when that list has
 * entries, or a product idea, which is always non-empty.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

import ru.zensabex.core.domain.model.disclaimer.DisclaimerCode
import ru.zensabex.core.domain.model.product.ProductId

sealed class NewsDisclaimer(
    val isNotEmpty: Boolean,
) : Serializable {
    class Codes(
        val codes: List<DisclaimerCode>,
    ) : NewsDisclaimer(codes.isNotEmpty())

    class ProductIdea(
        val id: ProductId,
    ) : NewsDisclaimer(isNotEmpty = true)
}
