/*
 * Checks that toChartComputeData places a series on a 120×200 canvas with 20 top, 30 bottom and 10
 * side paddings, and that the result maps heights and touches back to values and points.
 */
package ru.zensabex.lk.chart.data

import androidx.compose.ui.geometry.Size
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.PointDescription

class ChartComputeDataTest {

    private val start = LocalDateTime(2024, 1, 1, 0, 0)
    private val size = Size(width = 120f, height = 200f)

    /**
     * Entry i is dated start plus i days; only entry 1 has a description, so only it yields an
     * additional point.
     */
    private fun input(vararg values: Double) = values.mapIndexed { i, v ->
        ChartInputData(start.plusDays(i), v, i, if (i == 1) listOf(PointDescription("in", "10")) else emptyList())
    }

    private fun compute(data: List<ChartInputData>, datesNumber: Int = 3) = data.toChartComputeData(
        size = size,
        chartPaddingTop = 20f,
        chartPaddingBottom = 30f,
        chartPaddingHorizontal = 10f,
        datesNumber = datesNumber
    )

    @Test
    fun scaling_placesPointsBetweenPaddingsAndMapsValuesToHeight() {
        // x spans 10..110, so three points step 50; y spans 170 down to 20, so 150 in the 100..200
        // range lands at 170 − 75 = 95.
        val data = compute(input(100.0, 200.0, 150.0))

        // x: first at the padding, last at width minus padding, evenly between
        assertEquals(listOf(10f, 60f, 110f), data.points.map { it.x })
        // y: the largest value at the top padding, the smallest at height minus bottom padding
        assertEquals(170f, data.points[0].y, 0.001f)
        assertEquals(20f, data.points[1].y, 0.001f)
        assertEquals(95f, data.points[2].y, 0.001f)
        // only the input with descriptions gets an additional point
        assertEquals(listOf(60f), data.additionalPoints.map { it.x })
        assertEquals(listOf(start, start.plusDays(1), start.plusDays(2)), data.dates)
        // the axis labels read the values back from the heights
        assertEquals(200.0, data.getValueByY(20f), 0.001)
        assertEquals(100.0, data.getValueByY(170f), 0.001)
    }

    @Test
    fun scaling_flatAndSingleAndEmptySeries() {
        val flat = compute(input(5.0, 5.0))
        assertEquals(listOf(20f, 20f), flat.points.map { it.y })
        assertEquals(0.0, flat.diff, 0.0)

        // A lone point goes to x 60 and to half the canvas height, 100.
        val single = compute(input(7.0))
        assertEquals(60f, single.points.single().x)
        assertEquals(100f, single.points.single().y)

        assertEquals(0, compute(emptyList()).points.size)
    }

    @Test
    fun press_picksTheNearestPointAndItsDescriptions() {
        val data = compute(input(100.0, 200.0, 150.0))

        assertEquals(0, data.findPointByX(0f)?.index)
        // The nearest x wins: 80 is 20 from 60 but 30 from 110, and 90 is the reverse; 0 and 500
        // fall to the two ends.
        assertEquals(1, data.findPointByX(80f)?.index)
        assertEquals(2, data.findPointByX(90f)?.index)
        assertEquals(2, data.findPointByX(500f)?.index)

        // The additional point is at x 60: 55 finds it, 110 does not.
        assertEquals("10", data.findAdditionalPointByX(55f)?.descriptions?.single()?.description)
        assertNull(data.findAdditionalPointByX(110f))
        assertNull(ChartComputeData().findPointByX(10f))
    }
}
