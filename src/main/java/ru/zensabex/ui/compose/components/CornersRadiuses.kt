package ru.zensabex.ui.compose.components

/** Corner radii of a shape, in pixels. */
data class CornersRadiuses(
    val topLeft: Float,
    val topRight: Float,
    val bottomLeft: Float,
    val bottomRight: Float,
)
