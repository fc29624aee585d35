/*
 * Draws a touch-driven line chart on a Compose Canvas and reports what the user selects. Touches
 * reach filterPointer through pointerInteropFilter, which writes the caller-owned chartState and
 * scrollingEnabled. Because renderChart reads chartState.value inside onDraw, each write triggers
 * a redraw. renderChart then recomputes the layout, draws one set of layers for no touch, one
 * finger or two fingers, and calls onChartPressed with the matching ChartOutputData. A single 0→1
 * float animation, started by the first draw, is shared by the line and gradient drawers.
 */
package ru.zensabex.lk.chart.chart

import android.graphics.Typeface
import android.view.MotionEvent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import ru.zensabex.lk.chart.ChartPressedState
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.lk.chart.data.Point
import ru.zensabex.lk.chart.data.toChartComputeData
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.chart.draw.drawAxisXActive
import ru.zensabex.lk.chart.draw.drawAxisXNonActive
import ru.zensabex.lk.chart.draw.drawAxisXTextActive
import ru.zensabex.lk.chart.draw.drawAxisXTextNonActive
import ru.zensabex.lk.chart.draw.drawAxisYActive
import ru.zensabex.lk.chart.draw.drawAxisYNonActive
import ru.zensabex.lk.chart.draw.drawBottomDatesDark
import ru.zensabex.lk.chart.draw.drawBottomDatesLight
import ru.zensabex.lk.chart.draw.drawChartGradientBackground
import ru.zensabex.lk.chart.draw.drawChartGradientBackgroundBetween
import ru.zensabex.lk.chart.draw.drawChartLine
import ru.zensabex.lk.chart.draw.drawChartLineDots
import ru.zensabex.lk.chart.draw.drawDashedHorizontalLine
import ru.zensabex.lk.chart.draw.drawInputText
import ru.zensabex.lk.chart.draw.drawPoint
import ru.zensabex.lk.chart.draw.drawVerticalLine

/**
 * Both MutableState parameters are shared with the caller: this composable writes chartState on
 * every handled touch and flips scrollingEnabled so an enclosing scroll can be paused while the
 * chart is touched.
 */
@Composable
fun ComposeLoadedChart(
    modifier: Modifier = Modifier,
    chartParams: ChartParams,
    inputData: List<ChartInputData>,
    chartState: MutableState<ChartPressedState>,
    onChartPressed: (ChartOutputData) -> Unit = {},
    scrollingEnabled: MutableState<Boolean>
) {
    // The animation target starts at 0 and the first draw sets it to 1, so the animation runs once
    // after the chart first appears; later draws write the same 1 and do not restart it.
    val state = remember { mutableStateOf(0f) }

    // The value moves linearly from 0 to 1 over 250 ms, so 125 ms after the first draw the line
    // and gradient drawers receive 0.5.
    val animatedFloatState = animateFloatAsState(
        targetValue = state.value,
        animationSpec = tween(
            durationMillis = 250,
            delayMillis  = 0,
            easing = LinearEasing
        )
    )

    val context = LocalContext.current
    // The font is loaded from the app's assets each time this function composes, and is passed to
    // the drawers that render axis and input text.
    val customTypeface: Typeface = Typeface.createFromAsset(
        context.assets,
        "fonts/google_sans_regular.ttf",
    )

    // With no data, only the inactive axes are drawn and no pointer filter is attached, so
    // chartState is never written from this canvas.
    if (inputData.isEmpty()) {
        Canvas(
            modifier = modifier.fillMaxSize(),
            onDraw = {
                drawAxisXNonActive(chartParams = chartParams)
                drawAxisYNonActive(chartParams = chartParams)
            }
        )
    } else {
        // The test tag lets UI tests find the canvas; it is set only when there is data.
        Canvas(
            modifier = modifier
                .testTag("loaded_chart")
                .fillMaxSize()
                .pointerInteropFilter {
                    // Returning true consumes the event for the chart, and returning false lets it
                    // pass on to other handlers.
                    filterPointer(it, chartState, scrollingEnabled)
                },

            onDraw = {
                renderChart(
                    transactionsPerSecond = inputData,
                    chartParams = chartParams,
                    animatedFloatState = animatedFloatState,
                    chartState = chartState,
                    customTypeface = customTypeface,
                    onChartPressed = onChartPressed
                )
                state.value = 1f
            }
        )
    }
}

// Returns true while the chart consumes the touch; any other action releases it and re-enables scrolling.
private fun filterPointer(
    event: MotionEvent,
    chartState: MutableState<ChartPressedState>,
    scrollingEnabled: MutableState<Boolean>
): Boolean {
    // actionMasked strips the pointer index bits, so a second finger going down matches
    // ACTION_POINTER_DOWN whichever index it gets.
    when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            chartState.value = ChartPressedState.PressOneFinger(
                x = event.x,
                y = event.y
            )
            scrollingEnabled.value = false
        }

        // pointerCount already includes the finger going down, so a second finger gives two
        // pointers. Only indices 0 and 1 are read, so any third finger is ignored.
        MotionEvent.ACTION_POINTER_DOWN -> {
            if (event.pointerCount <= 1) {
                chartState.value = ChartPressedState.Unpressed
            } else {
                chartState.value = ChartPressedState.PressTwoFingers(
                    x1 = event.getX(0),
                    y1 = event.getY(0),
                    x2 = event.getX(1),
                    y2 = event.getY(1)
                )
            }
            scrollingEnabled.value = false
        }

        // Moves keep the selection live; a drag with one finger slides the single point, and with
        // two or more fingers only the first two are tracked.
        MotionEvent.ACTION_MOVE -> {
            if (event.pointerCount <= 1) {
                chartState.value = ChartPressedState.PressOneFinger(
                    x = event.x,
                    y = event.y
                )
            } else {
                chartState.value = ChartPressedState.PressTwoFingers(
                    x1 = event.getX(0),
                    y1 = event.getY(0),
                    x2 = event.getX(1),
                    y2 = event.getY(1)
                )
            }
            scrollingEnabled.value = false
        }

        else -> {
            // This branch catches ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP alike, so lifting
            // just one of two fingers also clears the selection and hands scrolling back.
            scrollingEnabled.value = true
            chartState.value = ChartPressedState.Unpressed
            return false
        }
    }
    return true
}

/**
 * Runs on every draw pass: it rebuilds the point layout from the current canvas size, then picks a
 * layer set from the press state read at draw time.
 */
private fun DrawScope.renderChart(
    transactionsPerSecond: List<ChartInputData>,
    chartParams: ChartParams,
    animatedFloatState: State<Float>,
    chartState: MutableState<ChartPressedState>,
    customTypeface: Typeface,
    onChartPressed: (ChartOutputData) -> Unit = {}
) {
    // The Dp paddings are converted with the DrawScope density, so the layout follows the screen
    // density.
    val chartPaddingTop = chartParams.dimens.chartPaddingTop.toPx()
    val chartPaddingBottom = chartParams.dimens.chartPaddingBottom.toPx()
    val chartPaddingHorizontal = chartParams.dimens.chartPaddingHorizontal.toPx()

    // The layout is rebuilt every frame, so it always matches the current size; datesNumber is
    // passed to decide how many bottom date labels the layout holds.
    val chartComputeData = transactionsPerSecond.toChartComputeData(
        size = size,
        chartPaddingTop = chartPaddingTop,
        chartPaddingBottom = chartPaddingBottom,
        chartPaddingHorizontal = chartPaddingHorizontal,
        datesNumber = chartParams.datesNumber
    )

    // Binding the state to pressed lets each branch smart-cast it and pass the exact pressed type
    // to the drawers.
    when (val pressed = chartState.value) {
        is ChartPressedState.PressOneFinger -> {
            // If no point matches the touch x, the whole frame is skipped: nothing is drawn and no
            // callback fires.
            val point = chartComputeData.findPointByX(x = pressed.x) ?: return
            drawAxisXActive(chartParams = chartParams)
            drawAxisYActive(chartParams = chartParams)
            // Layers are painted in call order, so later calls cover earlier ones; the vertical
            // marker and the point are drawn after the line, so they sit on top of it.
            drawChartGradientBackground(
                points = chartComputeData.points,
                chartParams = chartParams,
                animatedFloatState = animatedFloatState
            )
            drawDashedHorizontalLine(
                data = chartComputeData,
                chartParams = chartParams
            )
            drawChartLine(
                data = chartComputeData,
                animatedFloatState = animatedFloatState,
                chartParams = chartParams
            )
            drawAxisXTextActive(
                data = chartComputeData,
                chartParams = chartParams,
                customTypeface = customTypeface
            )
            // Pressed states use the dark date labels, and the unpressed state uses the light
            // ones.
            drawBottomDatesDark(
                data = chartComputeData,
                chartParams = chartParams
            )
            drawVerticalLine(
                state = pressed,
                data = chartComputeData,
                chartParams = chartParams
            )
            drawPoint(
                state = pressed,
                data = chartComputeData,
                chartParams = chartParams
            )

            // Line dots and the input text are drawn only when showInputsOutputs is set.
            if (chartParams.showInputsOutputs) {
                drawChartLineDots(
                    data = chartComputeData,
                    chartParams = chartParams
                )
                drawInputText(
                    data = chartComputeData,
                    state = pressed,
                    chartParams = chartParams,
                    customTypeface = customTypeface
                )
            }
            // The callback runs from the draw phase after the layers are drawn, so it fires again
            // on each redraw while the finger stays down, possibly with the same point.
            onChartPressed(ChartOutputData.Simple(entry = point.toInput()))
        }

        is ChartPressedState.PressTwoFingers -> {
            // If either finger misses a point, the frame is skipped entirely, just as in the
            // one-finger case.
            val point1 = chartComputeData.findPointByX(x = pressed.x1) ?: return
            val point2 = chartComputeData.findPointByX(x = pressed.x2) ?: return

            drawAxisXActive(chartParams = chartParams)
            drawAxisYActive(chartParams = chartParams)
            // In the two-finger case, the gradient is drawn only for the span between the fingers
            // instead of under the whole line.
            drawChartGradientBackgroundBetween(
                state = pressed,
                chartParams = chartParams,
                data = chartComputeData
            )
            drawDashedHorizontalLine(
                data = chartComputeData,
                chartParams = chartParams
            )
            drawChartLine(
                data = chartComputeData,
                animatedFloatState = animatedFloatState,
                chartParams = chartParams
            )
            drawVerticalLine(
                state = pressed,
                data = chartComputeData,
                chartParams = chartParams
            )
            drawAxisXTextActive(
                data = chartComputeData,
                chartParams = chartParams,
                customTypeface = customTypeface
            )
            drawBottomDatesDark(
                data = chartComputeData,
                chartParams = chartParams
            )
            if (chartParams.showInputsOutputs) {
                drawChartLineDots(
                    data = chartComputeData,
                    chartParams = chartParams
                )
            }
            drawPoint(
                state = pressed,
                data = chartComputeData,
                chartParams = chartParams
            )

            // The range is ordered by index so that start never comes after end. For example,
            // fingers on indices 7 and 3 report start 3 and end 7, and equal indices give start
            // equal to end.
            if (point1.index <= point2.index) {
                onChartPressed(
                    ChartOutputData.Range(
                        start = point1.toInput(),
                        end = point2.toInput()
                    )
                )
            } else {
                onChartPressed(
                    ChartOutputData.Range(
                        start = point2.toInput(),
                        end = point1.toInput()
                    )
                )
            }
        }

        is ChartPressedState.Unpressed -> {
            drawAxisXNonActive(chartParams = chartParams)
            drawAxisYNonActive(chartParams = chartParams)
            drawChartGradientBackground(
                points = chartComputeData.points,
                chartParams = chartParams,
                animatedFloatState = animatedFloatState
            )
            drawDashedHorizontalLine(
                data = chartComputeData,
                chartParams = chartParams
            )
            drawChartLine(
                data = chartComputeData,
                animatedFloatState = animatedFloatState,
                chartParams = chartParams
            )
            drawAxisXTextNonActive(
                data = chartComputeData,
                chartParams = chartParams,
                customTypeface = customTypeface
            )
            drawBottomDatesLight(
                data = chartComputeData,
                chartParams = chartParams
            )
            if (chartParams.showInputsOutputs) {
                drawChartLineDots(
                    data = chartComputeData,
                    chartParams = chartParams
                )
            }
            // ChartOutputData.Empty is reported on every unpressed redraw, not only when a touch
            // ends.
            onChartPressed(ChartOutputData.Empty)
        }
    }
}

/**
 * Converts a laid-out point back to the input model by copying its dateTime, value and index, so
 * callers get selections in the same type they passed in.
 */
private fun Point.toInput(): ChartInputData {
    return ChartInputData(
        dateTime = this.dateTime,
        value = this.value,
        index = this.index
    )
}
