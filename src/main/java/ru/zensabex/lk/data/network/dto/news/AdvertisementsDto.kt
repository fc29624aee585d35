/*
 * Deserializes an advertisement entry and converts it to a domain product paired with its numeric
 * value.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.data.network.dto.products.ShortAdsProductDto

@Serializable
class AdvertisementsDto : Dto<Pair<ShortAdsProduct, Double>> {
    private val value: Double? = null
    private val advertisement: ShortAdsProductDto? = null

    override fun convert(): Pair<ShortAdsProduct, Double> {
        // The advertisement is required through getNotNull, tagged with the class and field names,
        // while a missing value becomes 0.0, so a payload without value yields (product, 0.0).
        return advertisement.getNotNull("AdvertisementsDto", "advertisement").convert() to (value ?: 0.0)
    }
}
