package ru.zensabex.promotion.domain.model

import java.io.Serializable

/**
 * Идентификатор победителя акции
 */
@JvmInline
value class PromotionWinnerId(val id: String) : Serializable
