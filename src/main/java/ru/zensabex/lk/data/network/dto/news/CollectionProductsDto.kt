/*
 * Decodes one serialized collection entry and converts it into a domain product paired with its
 * order number, through the Dto contract.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.data.network.dto.products.ShortAdsProductDto

@Serializable
class CollectionProductsDto(
    private val orderNumber: Double? = null,
    private val advertisement: ShortAdsProductDto? = null,
) : Dto<Pair<ShortAdsProduct, Double>> {
    override fun convert(): Pair<ShortAdsProduct, Double> {
        // A missing advertisement is handed to getNotNull with the class and field names. A
        // missing orderNumber becomes 0.0.
        return Pair(
            first = advertisement.getNotNull("CollectionProductsDto", "advertisement").convert(),
            second = orderNumber ?: .0,
        )
    }
}
