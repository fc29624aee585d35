package ru.zensabex.presentation.base

/**
 * Интерфейс для вью экрана использующего выход из учётной записи
 *
 */
interface LogoutView {

    /**
     * Выход из учётной записи
     */
    fun logout()
}
