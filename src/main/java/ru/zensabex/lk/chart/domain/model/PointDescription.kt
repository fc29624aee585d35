package ru.zensabex.lk.chart.domain.model

import java.io.Serializable

/**
 * One "title ... description" row shown for a point, e.g. an input sum.
 */
data class PointDescription(
    val title: String,
    val description: String
) : Serializable
