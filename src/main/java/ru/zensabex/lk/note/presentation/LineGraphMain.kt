/*
 * Draws a line chart with one line per data description, special-date vertical markers, a six-line
 * grid, date labels on the X axis and percent labels on the Y axis, with a popup showing the
 * touched points. The chart reports selection start, end and the touched points through callbacks,
 * and those callbacks write three remembered states. The overlay box below reads those states to
 * decide whether the popup is shown, where it sits and what it contains. Zoom changes and the
 * visible point range go straight back to the caller.
 */
package ru.zensabex.lk.note.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.lk.note.lib.ChartStartParams
import ru.zensabex.lk.note.lib.DataDescription
import ru.zensabex.lk.note.lib.DataPoint
import ru.zensabex.lk.note.lib.DateText
import ru.zensabex.lk.note.lib.LineGraph
import ru.zensabex.lk.note.lib.LinePlot
import ru.zensabex.lk.note.lib.PercentText
import ru.zensabex.lk.note.lib.toPx
import ru.zensabex.ui.compose.utils.CC

@Composable
fun LineGraphMain(
    modifier: Modifier = Modifier,
    description: List<DataDescription>,
    specialDates: List<Int>,
    params: ChartStartParams,
    startDate: LocalDate,
    onZoomChanged: (Int) -> Unit = {},
    currentVisiblePoints: (Int, Int) -> Unit = { _, _ -> }
) {
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current

    // Screen width in dp converted with the current density. It has to be in the same units as the
    // first value given to onSelected, since that value is compared against half of it.
    val totalWidth = configuration.screenWidthDp.dp.toPx(density)

    // true places the popup at the top start, false at the top end. It starts true, so the popup
    // is on the start side until a touch lands in the other half.
    val align = remember { mutableStateOf(true) }
    val showSelection = remember { mutableStateOf(false) }
    // Points under the touch, keyed by each line's key. It keeps its last value after
    // onSelectionEnd; only showSelection hides the popup.
    val selection = remember { mutableStateOf<Map<Any, DataPoint>>(mapOf()) }
    val highlightColor = CC.elements.primary

    Box {
        // Forces a white surface colour for the chart only; the popup overlay is outside this
        // theme.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(surface = Color.White)
        ) {
            LineGraph(
                modifier = modifier,
                plot = LinePlot(
                    description.map { i ->
                        LinePlot.Line(
                            i.points,
                            LinePlot.Connection(i.color, 1.dp),
                            LinePlot.Highlight { offset ->
                                drawCircle(
                                    radius = 3.dp.toPx(),
                                    color = highlightColor,
                                    center = offset
                                )
                                // Drawn over the 3dp circle, so each highlighted point shows a 1dp
                                // ring in highlightColor around the line's own colour.
                                drawCircle(
                                    radius = 2.dp.toPx(),
                                    color = i.color,
                                    center = offset
                                )
                            },
                            key = i.key,
                        )
                    },
                    LinePlot.VerticalLine(specialDates),
                    LinePlot.Grid(CC.elements.outline, lines = 6),
                    LinePlot.Selection(
                        highlight = LinePlot.Connection(CC.elements.primary, 1.dp),
                    ),
                    LinePlot.XAxis(content = { i -> DateText(i, startDate) }),
                    LinePlot.YAxis(6, true, 0.dp, 8.dp, content = { start, step, _ ->
                        for (i in 0 until 6) {
                            // Six labels stepping up from start, matching the six grid lines; for
                            // example, start 0 and step 20 give 0, 20, 40, 60, 80, 100.
                            PercentText(start + i * step)
                        }
                    })
                ),
                params = params,
                onSelectionStart = {
                    showSelection.value = true
                },
                onSelectionEnd = {
                    showSelection.value = false
                },
                onSelected = { i, j ->
                    // Selection popup goes to the side opposite the touched half
                    align.value = i > totalWidth / 2
                    selection.value = j
                },
                onZoomChanged = onZoomChanged,
                currentVisiblePoints = currentVisiblePoints
            )
        }

        // Declared after the chart inside the same Box, so the popup draws on top of it.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .align(
                    if (align.value) Alignment.TopStart else Alignment.TopEnd
                )
        ) {
            // Shown only while a touch is active and it hit at least one point.
            if (showSelection.value && selection.value.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .widthIn(max = 192.dp)
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(CC.background.accent)
                ) {
                    // Receives the whole description list and the special dates, not just the
                    // touched points, along with the start date used by the X axis labels.
                    Selection(
                        points = selection.value,
                        startDate = startDate,
                        specialDates = specialDates,
                        data = description
                    )
                }
            }
        }
    }
}
