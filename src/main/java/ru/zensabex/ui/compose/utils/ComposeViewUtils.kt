/*
 * Sets Compose content on a ComposeView inside a theme. The helpers for null values and conditions
 * go through setThemedContent, which always uses ThemeSystem, while setContentWithTheme picks the
 * theme from a ThemeType.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

/**
 * A null value leaves the themed content empty.
 */
fun <V> ComposeView.setNonNullContent(value: V?, render: @Composable (V) -> Unit) {
    setThemedContent { value?.let { render(it) } }
}

fun ComposeView.setConditionalContent(condition: Boolean, render: @Composable () -> Unit) {
    setThemedContent { if (condition) render() }
}

fun ComposeView.setThemedContent(content: @Composable () -> Unit) {
    setContent {
        ThemeSystem { content() }
    }
}

/**
 * Any ThemeType other than SYSTEM, LIGHT or DARK reaches else, which sets blank content.
 */
fun ComposeView.setContentWithTheme(themeType: ThemeType, content: @Composable () -> Unit) {
    setContent {
        when (themeType) {
            ThemeType.SYSTEM -> ThemeSystem { content() }
            ThemeType.LIGHT -> ThemeLight { content() }
            ThemeType.DARK -> ThemeDark { content() }
            else -> {}
        }
    }
}
