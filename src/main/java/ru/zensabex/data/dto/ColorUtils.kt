/*
 * Parses a color string and returns defaultColor, which is transparent unless given, when
 * parseColor throws.
 */
package ru.zensabex.data.dto

import android.graphics.Color

fun String.toColor(defaultColor: Int = Color.TRANSPARENT) = runCatching { Color.parseColor(this) }.getOrDefault(defaultColor)
