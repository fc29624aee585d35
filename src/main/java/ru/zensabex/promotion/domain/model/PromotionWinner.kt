package ru.zensabex.promotion.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.Gradient

/**
 * Победитель акции
 */
data class PromotionWinner(

    /**
     * Идентификатор
     */
    val id: PromotionWinnerId,

    /**
     * Фон
     */
    val background: Gradient,

    /**
     * Изображение
     */
    val image: String,

    /**
     * Заголовок
     */
    val title: String,

    /**
     * Текст
     */
    val text: String,

    /**
     * Порядок
     */
    val order: Int
) : Serializable
