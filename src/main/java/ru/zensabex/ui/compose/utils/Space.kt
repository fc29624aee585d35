package ru.zensabex.ui.compose.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps of the design system, read as a height, a width or a padding.
 */
enum class Space(private val size: Int) {
    None(0),
    Middle(12),
    Large(16),
    XXXXL(48);

    val height: Dp get() = size.dp
    val width: Dp get() = size.dp
    val padding: Dp get() = size.dp
}
