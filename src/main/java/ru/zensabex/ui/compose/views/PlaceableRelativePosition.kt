package ru.zensabex.ui.compose.views

import androidx.compose.ui.layout.Placeable

/**
 * A measured Placeable with its integer pixel offsets dx and dy.
 */
/*
 * Класс-обёртка, который содержит информацию о позициии дочернего [Placeable] в рамках [Box].
 *
 * @param placable дочерний [Placeable]
 * @param dx позиция по оси Х в рамках [Box]
 * @param dy позиция по оси У в рамках [Box]
 */
internal data class PlaceableRelativePosition(
    val placable: Placeable,
    val dx: Int,
    val dy: Int,
)
