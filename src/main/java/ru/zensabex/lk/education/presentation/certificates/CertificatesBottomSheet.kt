package ru.zensabex.lk.education.presentation.certificates

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import ru.zensabex.core.domain.model.Gradient

@Composable
fun Gradient.toBrush(): Brush {
    // Colours run top to bottom in intArray order, each read as ARGB.
    return Brush.verticalGradient(intArray.map { Color(it) })
}
