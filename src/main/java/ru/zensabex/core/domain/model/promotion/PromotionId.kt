/*
 * Wraps a promotion's Long id in a serializable inline value type.
 */
package ru.zensabex.core.domain.model.promotion

import java.io.Serializable

@JvmInline
value class PromotionId(val id: Long) : Serializable
