/*
 * Converts Dp to pixels: 8.dp at density 2.0 gives 16f.
 */
package ru.zensabex.lk.note.lib

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal fun Dp.toPx(density: Density): Float = this.value * density.density
