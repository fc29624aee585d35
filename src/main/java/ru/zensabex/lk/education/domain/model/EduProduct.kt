/*
 * Pairs a ShortAdsProduct with an order number. Data class equality uses both.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class EduProduct(
    val orderNumber: Int,
    val ads: ShortAdsProduct
) : Serializable
