package ru.zensabex.promotion.domain.model

/**
 * Тип
 */
enum class PromotionType {
    /**
     * Рубли за баллы
     */
    RUBLES_FOR_POINTS,

    /**
     * Старт
     */
    START
}
