/*
 * Draws a placeholder chart from a fixed zigzag series while real data is not yet shown. The
 * series is built once when the file loads and is mapped to screen points on every draw to fit the
 * current canvas size. It is then drawn as a line, a gradient fill and inactive axis lines. One
 * float state animates from 0 to 1 over 2500 ms, repeated 100 times, and is passed to the line and
 * gradient draws.
 */
package ru.zensabex.lk.chart.chart

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.joda.time.LocalDateTime
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.data.toChartComputeData
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.draw.drawAxisXNonActive
import ru.zensabex.lk.chart.draw.drawAxisYNonActive
import ru.zensabex.lk.chart.draw.drawChartGradientBackground
import ru.zensabex.lk.chart.draw.drawChartLine

/**
 * Gap between neighbouring values in each rising or falling run of the stub series.
 */
private const val st = 10

/**
 * Runs of values rise and fall, with a small three-point cap at each turn, ending at 1000; for
 * example 1..500 step 10 gives 1, 11 … 491 (50 values) before the 503, 505, 503 cap, and the whole
 * series has 276 values.
 */
private val stubValues = (1..500 step st).toList() +
    listOf(503, 505, 503) +
    (500 downTo 100 step st).toList() +
    listOf(97, 95, 97) +
    (100..700 step st).toList() +
    listOf(703, 705, 703) +
    (700 downTo 300 step st).toList() +
    listOf(297, 295, 297) +
    (300..1000 step st)

/**
 * Every stub point shares this single timestamp, taken once when the file's values are
 * initialised.
 */
private val stubDate = LocalDateTime.now()

/**
 * Built once; each point keeps its place in the list as its index.
 */
private val loadingData = stubValues.mapIndexed { i, it ->
    ChartInputData(
        dateTime = stubDate,
        value = it.toDouble(),
        index = i
    )
}

@Composable
fun ComposeLoadingChart(
    modifier: Modifier = Modifier,
    chartParams: ChartParams
) {
    // Тригер для запуска анимации (отсчета)
    val animationTargetState = remember { mutableStateOf(0f) }

    // Состояние самой анимации
    val animatedFloatState = animateFloatAsState(
        targetValue = animationTargetState.value,
        animationSpec = repeatable(
            iterations = 100,
            animation = tween(durationMillis = 2500),
        )
    )

    Canvas(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Dimension values are turned into pixels here because toPx needs the canvas density.
        val paddingTop = chartParams.dimens.chartPaddingTop.toPx()
        val paddingBottom = chartParams.dimens.chartPaddingBottom.toPx()
        val paddingHorizontal = chartParams.dimens.chartPaddingHorizontal.toPx()
        // Recomputed on each draw so the points follow the canvas size as it changes.
        val data = loadingData.toChartComputeData(
            size = size,
            chartPaddingTop = paddingTop,
            chartPaddingBottom = paddingBottom,
            chartPaddingHorizontal = paddingHorizontal,
            datesNumber = 0
        )

        // Отрисовка основной lineChart
        drawChartLine(
            data = data,
            animatedFloatState = animatedFloatState,
            chartParams = chartParams
        )

        // Отрисовка основного цвета под основной lineChart
        drawChartGradientBackground(
            points = data.points,
            chartParams = chartParams,
            animatedFloatState = animatedFloatState,
        )

        // Неактивные линии оси X
        drawAxisXNonActive(
            chartParams = chartParams
        )

        // Неактивные вспомогательные линии оси Y
        drawAxisYNonActive(
            chartParams = chartParams,
        )

        // Setting the target on the first draw starts the animation; later draws write the same
        // 1f, which does not change the state again.
        animationTargetState.value = 1f
    }
}
