package ru.zensabex.lk.note.sample

import kotlin.math.cos
import kotlin.math.sin
import ru.zensabex.lk.note.lib.DataPoint

/**
 * Mock series for the demo screen: one point per day from the demo's start date, values in
 * percent of the starting price.
 */
internal object DataPoints {

    private const val DAYS = 1500

    private fun wave(amplitude: Float, period: Float, phase: Float, trend: Float) =
        (0 until DAYS).map { day ->
            DataPoint(
                x = day.toFloat(),
                y = 100f + trend * day + amplitude * sin(day / period + phase) +
                    amplitude / 3 * cos(day / (period / 5) + phase)
            )
        }

    private fun level(value: Float) = (0 until DAYS).map { day -> DataPoint(day.toFloat(), value) }

    val data2 = wave(amplitude = 12f, period = 60f, phase = 0f, trend = 0.01f)
    val data3 = wave(amplitude = 18f, period = 45f, phase = 1f, trend = -0.005f)
    val data4 = wave(amplitude = 9f, period = 80f, phase = 2f, trend = 0.02f)

    /** Coupon, protective and recall barriers. */
    val data5 = level(80f)
    val data6 = level(70f)
    val data7 = level(105f)

    val barr1 = level(90f)
    val barr2 = level(75f)
    val barr3 = level(110f)

    /** Observation days, every 90 days; sorted, as Selection's binarySearch needs. */
    val specialDatesMock: List<Int> = (90 until DAYS step 90).toList()
}
