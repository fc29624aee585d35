package ru.zensabex.promotion.domain.model

/**
 * Статус задания
 */
enum class PromotionTaskStatus {
    /**
     * Доступно
     */
    AVAILABLE,

    /**
     * Недоступно
     */
    UNAVAILABLE,

    /**
     * Завершено
     */
    FINISHED;

    /**
     * Завершено
     */
    val isFinished: Boolean get() = this == FINISHED
}
