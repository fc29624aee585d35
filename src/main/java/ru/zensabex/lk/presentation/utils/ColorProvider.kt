/*
 * Hands out colors from a fixed non-empty list. next walks the list in order and wraps around,
 * while at maps an index into the list by modulo.
 */
package ru.zensabex.lk.presentation.utils

import androidx.compose.ui.graphics.Color

class ColorProvider(private val colorList: List<Color>) {
    var index: Int = 0

    init {
        require(colorList.isNotEmpty()) { "colorList не должен быть пустым" }
    }

    fun next(): Color {
        return colorList[index].also {
            // With three colors, index goes 0, 1, 2, 0.
            index = (index + 1) % colorList.size
        }
    }

    fun at(index: Int): Color {
        return colorList[index % colorList.size]
    }
}
