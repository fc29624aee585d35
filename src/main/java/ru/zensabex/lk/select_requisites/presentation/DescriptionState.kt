/*
 * Description variants: Account and Bank singletons, or an Error carrying a Text.
 */
package ru.zensabex.lk.select_requisites.presentation

import ru.zensabex.ui.common.Text

sealed class DescriptionState {
    object Account : DescriptionState()
    object Bank : DescriptionState()
    class Error(val text: Text) : DescriptionState()
}
