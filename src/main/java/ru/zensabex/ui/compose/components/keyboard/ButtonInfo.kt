package ru.zensabex.ui.compose.components.keyboard

/**
 * Иформация о кнопке.
 *
 * @property text текст, отображаемый на кнопке
 * @property visible отображение кнопки
 * @property enabled доступность
 */
data class ButtonInfo(
    val text: String? = null,
    val visible: Boolean = true,
    val enabled: Boolean = true,

    )
