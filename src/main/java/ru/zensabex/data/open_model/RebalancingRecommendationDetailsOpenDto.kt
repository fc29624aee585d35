/*
 * Carries a rebalancing recommendation's rate, descriptions, image URLs and product list.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding requires every key to be present.
 */
@Serializable
class RebalancingRecommendationDetailsOpenDto(
    val rate: Long,
    val description: String,
    val additionDescription: String,
    val imageUrl: String,
    val image2Url: String,
    val perfectRateImageUrl: String,
    val products: List<RebalancingRecommendationDetailsProductOpenDto>
)
