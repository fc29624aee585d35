/*
 * Holds one filter option: the id reported on tap, its label, and an optional badge color and
 * drawable.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

class FiltersItem<T>(
    val id: T,
    val displayText: String,
    val badgeColor: Color? = null,
    @DrawableRes val iconRes: Int? = null,
)
