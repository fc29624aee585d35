package ru.zensabex.ui.compose.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

/**
 * Checks whether the keyboard is visible. This value is calculated using [derivedStateOf].
 *
 * @return Boolean True if the keyboard is visible.
 */
val WindowInsets.Companion.isKeyboardVisible: Boolean
    /**
     * remember has no keys, so it keeps the first density and insets. derivedStateOf then
     * recomposes readers only when visibility flips, not on every inset change while the keyboard
     * animates.
     */
    @Composable
    get() {
        val density = LocalDensity.current
        val imeInsets: WindowInsets = ime
        val isKeyboardVisible by remember {
            derivedStateOf { imeInsets.getBottom(density) > 0 }
        }
        return isKeyboardVisible
    }
