/*
 * Two custom layouts place axis labels for a graph. The vertical one stacks labels bottom-up, with
 * their centers evenly spaced over the available height. The horizontal one lines labels up left
 * to right, with centers 2 × offset apart, starting from the scroll position.
 */
package ru.zensabex.lk.note.lib

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun GraphYAxis(
    modifier: Modifier,
    paddingTop: Float,
    paddingBottom: Dp,
    content: @Composable () -> Unit,
) {
    // Rebuilt only when the padding keys change.
    val measurePolicy = remember(paddingTop, paddingBottom) {
        MeasurePolicy { measurables, constraints ->
            val verticalPadding = 10.dp.toPx()
            // Labels mark the ends of gaps, so n labels span n − 1 steps; one label uses 1 to
            // avoid dividing by zero.
            val yCount = if (measurables.size > 1) measurables.size - 1 else 1
            val placeables = measurables.map { measurable ->
                measurable.measure(constraints.copy(minHeight = 0))
            }
            val maxWidth = placeables.maxOf { it.width }
            layout(maxWidth, constraints.maxHeight) {
                val height = (constraints.maxHeight - paddingBottom.toPx() - verticalPadding)
                // E.g. maxHeight 300 px, paddingBottom 20 px, 10 px padding, paddingTop 30 and
                // three labels: height is 270 and the step is (270 − 30 + 10) / 2 = 125, so
                // centers land at 270, 145 and 20.
                val yAxisStep = (height - paddingTop + verticalPadding) / yCount

                var lastHeight = height.toInt()
                placeables.forEach { placeable ->
                    lastHeight -= (placeable.height / 2f).toInt()
                    placeable.place(
                        x = 0,
                        y = lastHeight,
                    )
                    // Moves from this label's top to the next center, one step up.
                    lastHeight -= (yAxisStep.toInt() - (placeable.height / 2f).toInt())
                }
            }
        }
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}

@Composable
fun GraphXAxis(
    modifier: Modifier,
    scrollOffset: Float,
    offset: Float,
    content: @Composable () -> Unit,
) {
    val measurePolicy = remember(scrollOffset, offset) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { measurable ->
                measurable.measure(constraints.copy(minWidth = 0))
            }
            val height = placeables.maxOfOrNull { it.height } ?: 0
            layout(constraints.maxWidth, height) {
                // Centers start at scrollOffset + offset; e.g. −50 and 40 give centers −10, 70 and
                // 150.
                var lastWidth = scrollOffset + offset
                placeables.forEach { placeable ->
                    lastWidth -= placeable.width / 2
                    placeable.place(
                        x = lastWidth.toInt(),
                        y = 0,
                    )
                    lastWidth += (placeable.width / 2 + 2 * offset)
                }
            }
        }
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
