/*
 * One data series with title, primary flag, color and points; key defaults to -1.
 */
package ru.zensabex.lk.note.lib

import androidx.compose.ui.graphics.Color

data class DataDescription(
    val key: Any = -1,
    val title: String,
    val isPrimary: Boolean,
    val color: Color,
    val points: List<DataPoint>,
)
