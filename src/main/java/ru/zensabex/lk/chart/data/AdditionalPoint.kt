/*
 * Chart point holding x and y coordinates, with descriptions that default to empty.
 */
package ru.zensabex.lk.chart.data

import ru.zensabex.lk.chart.domain.model.PointDescription

data class AdditionalPoint(
    override val x: Float,
    val y: Float,
    val descriptions: List<PointDescription> = emptyList()
) : PointX
