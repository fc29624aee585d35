/*
 * Turns chart inputs into screen coordinates, spacing points evenly across the width between the
 * horizontal paddings and scaling values so the maximum sits at the top padding. Items with
 * hasValue also give an AdditionalPoint at the same position, and a set of dates is sampled from
 * the points for labels. A single item is centred instead.
 */
package ru.zensabex.lk.chart.data

import androidx.compose.ui.geometry.Size
import org.joda.time.LocalDateTime
import ru.zensabex.lk.chart.domain.model.ChartInputData

fun List<ChartInputData>.toChartComputeData(
    size: Size,
    chartPaddingTop: Float,
    chartPaddingBottom: Float,
    chartPaddingHorizontal: Float,
    datesNumber: Int
): ChartComputeData {
    if (this.isEmpty()) {
        return ChartComputeData()
    }

    // One item goes to the centred path, since stepX divides by size - 1, which would be zero
    // here.
    if (this.size == 1) {
        return this.first().toChartComputeData(size)
    }

    val chartHeight = size.height - chartPaddingTop - chartPaddingBottom

    val maxValue = this.maxOf { it.value }
    val minValue = this.minOf { it.value }
    // When every value is equal the divisor becomes 1, so maxValue - value is 0 and all points sit
    // at chartPaddingTop.
    val diff = if ((maxValue - minValue) == 0.0) null else (maxValue - minValue)
    val div = (diff ?: 1).toDouble()

    val padding = chartPaddingHorizontal

    val points: MutableList<Point> = mutableListOf()
    val additionalPoints: MutableList<AdditionalPoint> = mutableListOf()

    // Example: width 300, padding 0 and 4 items give stepX 100, so x is 0, 100, 200, 300.
    val stepX = (size.width - 2 * padding) / (this.size - 1)

    // Example for y: max 10, min 0, value 5, chartHeight 100, top 60 give 60 + 0.5 * 100 = 110.
    this.forEachIndexed { index, data ->
        val x = padding + stepX * index
        // Перевернутая формула значения Y. Значение 100% будет при 0.
        val y = (chartPaddingTop + (maxValue.minus(data.value).div(div)).times(chartHeight)).toFloat()

        points += Point(
            x = x,
            y = y,
            dateTime = data.dateTime,
            value = data.value,
            index = index
        )

        if (data.hasValue) {
            additionalPoints += AdditionalPoint(
                x = x,
                y = y,
                descriptions = data.descriptions
            )
        }
    }

    return ChartComputeData(
        points = ArrayList(points),
        additionalPoints = ArrayList(additionalPoints),
        dates = getDates(points, datesNumber)
    )
}

/**
 * The lone point is centred on both axes, because there is no range to scale against.
 */
fun ChartInputData.toChartComputeData(size: Size): ChartComputeData {
    val y = size.height / 2f

    val point = Point(
        x = size.width / 2f,
        y = y,
        dateTime = this.dateTime,
        value = this.value,
        index = this.index
    )
    var additionalPoint: AdditionalPoint? = null

    if (this.hasValue) {
        additionalPoint = AdditionalPoint(
            x = size.width / 2f,
            y = y,
            descriptions = this.descriptions
        )
    }

    return ChartComputeData(
        points = ArrayList(listOf(point)),
        dates = getDates(point),
        additionalPoints = ArrayList(listOfNotNull(additionalPoint))
    )
}

private fun getDates(points: List<Point>, datesNumber: Int): List<LocalDateTime> {
    // Picks datesNumber evenly spread indices by truncation: 5 points and 3 dates give step 2.0
    // and indices 0, 2, 4, so the first and last points are included.
    val step : Float = (points.size - 1) / (datesNumber - 1).toFloat()
    val dates: MutableList<LocalDateTime> = mutableListOf()

    repeat(datesNumber) { index ->
        dates += points[(index * step).toInt()].dateTime
    }

    return dates
}

private fun getDates(points: Point) =
    listOf(points.dateTime)
