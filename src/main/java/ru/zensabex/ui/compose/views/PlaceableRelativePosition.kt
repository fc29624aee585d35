package ru.zensabex.ui.compose.views

import androidx.compose.ui.layout.Placeable

/**
 * A measured Placeable with its integer pixel offsets dx and dy.
 */
internal data class PlaceableRelativePosition(
    val placable: Placeable,
    val dx: Int,
    val dy: Int,
)
