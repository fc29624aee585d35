package ru.zensabex.ui.compose.components.input.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/** Opens the soft keyboard whenever the field gains focus. */
fun Modifier.setFocusBehavior(): Modifier = composed {
    val keyboard = LocalSoftwareKeyboardController.current
    onFocusChanged { if (it.isFocused) keyboard?.show() }
}
