package ru.zensabex.presentation.base

/**
 * Интерфейс для отображения прогресса
 *
 */
interface ProgressView {
    /**
     * Переключает отображение модального прогресса
     *
     * @param show - true - используем отображение, false - нет
     */
    fun toggleModalProgress(show: Boolean)
}
