/*
 * Chart start settings: points shown, points skipped, and a redraw value defaulting to zero.
 */
package ru.zensabex.lk.note.lib

data class ChartStartParams(
    val showPoints: Int,
    val skipPoints: Int,
    val redraw: Int = 0
)
