package ru.zensabex.lk.chart.data

/**
 * Точка на графике или линия.
 */

interface PointX {
    /**
     * Only the horizontal position is shared, so points and lines can be placed alike.
     */
    val x: Float
}
