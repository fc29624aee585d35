package ru.zensabex.promotion.domain.model

/**
 * Тип задания
 */
enum class PromotionTaskType {
    /**
     * Telegram
     */
    TELEGRAM
}
