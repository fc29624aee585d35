/*
 * Maps a row position to a colour int; positions 0 to 4 each get their own colour, and every other
 * position, including negative ones, shares structure6.
 */
package ru.zensabex.ui.views.structure

import android.view.View

import androidx.annotation.ColorInt

import ru.zensabex.ui.R
import ru.zensabex.ui.utils.getColor

@ColorInt
fun View.getCircleColor(position: Int): Int=
    getColor(
        when (position) {
            0 -> R.color.structure1
            1 -> R.color.structure2
            2 -> R.color.structure3
            3 -> R.color.structure4
            4 -> R.color.structure5
            else -> R.color.structure6
        }
    )
