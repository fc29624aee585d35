/*
 * Arrow settings for BubbleShape: pixel height, width and a nullable topArrow flag.
 */
package ru.zensabex.ui.compose.components

internal class ArrowParams(
    val topArrow: Boolean?,
    val heightPx: Float,
    val widthPx: Float,
)
