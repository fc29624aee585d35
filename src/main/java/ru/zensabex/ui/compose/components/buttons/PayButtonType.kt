package ru.zensabex.ui.compose.components.buttons

/**
 * [Типы кнопок оплаты]
 */
enum class PayButtonType {
    /**
     * ➡️ кнопка по СБП
     */
    SBP,

    /**
     * ➡️ кнопка Google Pay
     */
    GOOGLE
}
