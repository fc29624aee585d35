/*
 * Serializable recommendation texts, three image URLs, and the product whose id
 * GetRebalanceInteractor uses.
 */
package ru.zensabex.rebalance.domain.model

import java.io.Serializable

data class RebalanceRecommendation(
    val description: String,
    val additionDescription: String,
    val imageUrl: String,
    val image2Url: String,
    val perfectRateImageUrl: String,
    val product: RebalanceProduct
) : Serializable
