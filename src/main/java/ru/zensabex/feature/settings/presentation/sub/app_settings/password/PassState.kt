/*
 * Holds a password field's text, optional error text and validity flag.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.password

import ru.zensabex.ui.common.Text

data class PassState(
    val value: String = "",
    val errorText: Text? = null,
    val isValid: Boolean = false
)
