package ru.zensabex.core.domain.model

import java.io.Serializable

import androidx.annotation.ColorInt

/**
 * Two-colour background gradient, from start to end, colours as ARGB ints.
 */
data class Gradient(
    @ColorInt val start: Int,
    @ColorInt val end: Int
) : Serializable {
    val intArray: IntArray
        get() = intArrayOf(start, end)
}
