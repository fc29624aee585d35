package ru.zensabex.lk.chart.data

import org.joda.time.LocalDateTime

/**
 * Точка на графике.
 */

data class Point(
    override val x: Float,
    val y: Float,
    val dateTime: LocalDateTime,
    val value: Double = 0.0,
    val index: Int
) : PointX
