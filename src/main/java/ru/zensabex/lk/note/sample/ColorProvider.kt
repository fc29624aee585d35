/*
 * Hands out colors from a fixed non-empty list, either cycling in order or picking by position.
 */
package ru.zensabex.lk.note.sample

import androidx.compose.ui.graphics.Color

class ColorProvider(private val colorList: List<Color>) {

    var index = 0

    init {
        if (colorList.isEmpty()) {
            throw IllegalArgumentException("colorList не должен быть пустым")
        }
    }

    fun next(): Color {
        val color = colorList[index]
        // Wraps back to zero after the last entry, so with three colors the indices run 0, 1, 2,
        // 0.
        index = (index + 1) % colorList.size
        return color
    }

    fun at(index: Int): Color {
        return colorList[index % colorList.size]
    }
}
