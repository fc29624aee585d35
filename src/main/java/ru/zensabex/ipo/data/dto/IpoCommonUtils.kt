/*
 * Builds a two-color Gradient from nullable color strings, normalizing each through getValidColor
 * before converting it.
 */
package ru.zensabex.ipo.data.dto

import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.data.getValidColor
import ru.zensabex.data.dto.toColor

fun getBackgroundGradient(colorFrom: String?, colorTo: String?): Gradient? {
    // If either color is missing, no gradient is returned, rather than a half-built one.
    if (colorFrom == null || colorTo == null) return null
    return Gradient(
        getValidColor(colorFrom).toColor(),
        getValidColor(colorTo).toColor()
    )
}
