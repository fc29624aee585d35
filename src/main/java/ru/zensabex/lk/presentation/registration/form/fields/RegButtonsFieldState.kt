/*
 * Holds an optional disclaimer, the button label and an enabled flag that defaults to true.
 */
package ru.zensabex.lk.presentation.registration.form.fields

import ru.zensabex.ui.common.Text

data class RegButtonsFieldState(
    val disclaimer: String? = null,
    val buttonText: Text = Text(""),
    val isButtonEnabled: Boolean = true
)
