/*
 * Groups an FAQ title with its bullet entries as one serializable value.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

data class PromotionFaq(
    val title: String,
    val bullets: List<PromotionFaqBullet>,
) : Serializable
