/*
 * Turns a decoded rebalance recommendation into the domain RebalanceRecommendation. Every field is
 * nullable when decoded, and convert hands each one to getNotNull along with the DTO name and the
 * field name, while the product list is reduced to a single product.
 */
package ru.zensabex.rebalance.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.rebalance.domain.model.RebalanceRecommendation

@Serializable
class RebalanceRecommendationDto(
    private val description: String? = null,
    private val additionDescription: String? = null,
    private val imageUrl: String? = null,
    private val image2Url: String? = null,
    private val perfectRateImageUrl: String? = null,
    private val products: List<RebalanceProductDto>? = null,
) : Dto<RebalanceRecommendation> {

    override fun convert() = RebalanceRecommendation(
        description = description.getNotNull("RebalanceRecommendationDto", "description"),
        additionDescription = additionDescription.getNotNull("RebalanceRecommendationDto", "additionDescription"),
        imageUrl = imageUrl.getNotNull("RebalanceRecommendationDto", "imageUrl"),
        image2Url = image2Url.getNotNull("RebalanceRecommendationDto", "image2Url"),
        perfectRateImageUrl = perfectRateImageUrl.getNotNull("RebalanceRecommendationDto", "perfectRateImageUrl"),
        // only the first product of the list is used
        product = products?.safeConvertList()?.firstOrNull().getNotNull(
            "RebalanceRecommendationDto", "products"
        ),
    )

}
