/*
 * Picks the button form from keyboard visibility. While the keyboard shows, it uses
 * KeyboardButton; otherwise it uses a RED_WHITE VerticalButtonBlock with the same text and enabled
 * flag.
 */
package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import ru.zensabex.ui.compose.utils.isKeyboardVisible

@Composable
fun KeyboardButtonAuto(text: String, enabled: Boolean = true, onClick: () -> Unit) {
    if (WindowInsets.isKeyboardVisible) {
        KeyboardButton(text, enabled, onClick)
    } else {
        VerticalButtonBlock(ButtonParams(ButtonType.RED_WHITE, text, enabled), onClick)
    }
}
