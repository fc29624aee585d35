package ru.zensabex.lk.chart.data

import org.joda.time.LocalDateTime
import ru.zensabex.lk.chart.utils.search

/**
 * Points of a chart laid out on the canvas: [points] in x order, [additionalPoints] for the
 * points that carry descriptions, and the [dates] shown under the chart.
 */
data class ChartComputeData(
    val points: ArrayList<Point> = ArrayList(),
    val additionalPoints: ArrayList<AdditionalPoint> = ArrayList(),
    val dates: List<LocalDateTime> = emptyList()
) {

    /** Smallest and largest plotted value. */
    val minValueY: Double = points.minOfOrNull { it.value } ?: 0.0
    val maxValueY: Double = points.maxOfOrNull { it.value } ?: 0.0

    /** Value range of the chart. */
    val diff: Double = maxValueY - minValueY

    /** Smallest and largest y on the canvas: the top one carries the largest value. */
    val minY: Float = points.minOfOrNull { it.y } ?: 0f
    val maxY: Float = points.maxOfOrNull { it.y } ?: 0f

    /**
     * The value that sits at canvas height [y], on the scale the points were laid out with.
     */
    fun getValueByY(y: Float): Double {
        if (maxY == minY) return maxValueY
        return maxValueY - (y - minY) / (maxY - minY) * diff
    }

    /**
     * The point nearest to [x], or null when there are no points.
     */
    fun findPointByX(x: Float): Point? =
        if (points.isEmpty()) null else points.search(x)

    /**
     * The additional point at the point nearest to [x], or null when that point has none.
     */
    fun findAdditionalPointByX(x: Float): AdditionalPoint? {
        val point = findPointByX(x) ?: return null
        return additionalPoints.firstOrNull { it.x == point.x }
    }
}
