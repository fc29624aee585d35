package ru.zensabex.ui.utils

/**
 * Получаем имя класса, от которого было вызвано расширение.
 */
fun Any.className() = javaClass.simpleName
