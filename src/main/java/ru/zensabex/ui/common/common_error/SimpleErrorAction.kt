package ru.zensabex.ui.common.common_error

/**
 * Базовый action, если нужно произвести какое-то дейтсвие
 */
object SimpleErrorAction : ErrorAction
