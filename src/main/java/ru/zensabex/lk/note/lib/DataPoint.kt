package ru.zensabex.lk.note.lib

/**
 * One value of a line: x is the day offset from the chart's start date, y the value.
 */
data class DataPoint(
    val x: Float,
    val y: Float,
)
