/*
 * Serializable FAQ entry that pairs a numeric id with a title and a body text.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

data class PromotionFaqBullet(
    val id: Long,
    val title: String,
    val text: String
) : Serializable
