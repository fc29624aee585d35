/*
 * Converts the domain gradient's start and end values into Compose colors and blends them with a
 * linear brush across the drawing area.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import ru.zensabex.core.domain.model.Gradient

@Composable
fun Gradient.linearGradientBrush(): Brush =
    Brush.linearGradient(
        listOf(
            Color(start),
            Color(end)
        )
    )
