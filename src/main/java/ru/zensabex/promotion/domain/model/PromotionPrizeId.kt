/*
 * Inline wrapper that gives a prize's Long id its own serializable type.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

@JvmInline
value class PromotionPrizeId(val id: Long) : Serializable
