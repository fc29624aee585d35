/*
 * Inline Long wrapper that keeps task ids a separate type from prize ids.
 */
package ru.zensabex.promotion.domain.model

import java.io.Serializable

@JvmInline
value class PromotionTaskId(val id: Long) : Serializable
