package ru.zensabex.promotion.domain.model

/**
 * Статусы акции.
 */
enum class PromotionStatus {

    /**
     * Акция активна доступна для просмотра и участия.
     */
    ACTIVE,

    /**
     * Сейчас подбиваем итоги акции, доступна только для просмотра.
     */
    CALCULATING,

    /**
     * Акция завершена.
     */
    FINISHED
}
