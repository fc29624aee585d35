package ru.zensabex.lk.presentation.sell_warning_du

import java.io.Serializable

import ru.zensabex.manager.domain.ContactAction

/**
 * @param contactAction - канал связи, если пользователь связался с менеджером для консультации
 * @param continueSell - продажа продолжается
 */
class SellWarningResult(
    val contactAction: ContactAction? = null,
    val continueSell: Boolean = false,
) : Serializable
