package ru.zensabex.lk.position.presentation.common

/**
 * Типы вкладок деталей позиции
 */
enum class PositionDetailsTab {
    /** Портфель */
    INFO,

    /** Показатели структурной ноты */
    STRUCTURAL_NOTE_INDICATORS,

    /** Показатели */
    INDICATORS,

    /** Покупки */
    PURCHASES,
}
