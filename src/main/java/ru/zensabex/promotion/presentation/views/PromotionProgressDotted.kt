/*
 * Draws a segmented progress bar by splitting the canvas width into count equal segments with
 * fixed gaps between them. Segments numbered up to successCount use the success color and the rest
 * use the main color. When successCount is zero, a short success-colored marker is drawn over the
 * start of the first segment instead.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.dpToPx

@Composable
fun PromotionProgressDotted(modifier: Modifier, count: Int, successCount: Int) {
    // Nothing is drawn for a count below one, which also keeps the segment-width division from
    // dividing by zero.
    if (count < 1) return

    val colorMain = CC.background.primary
    val colorSuccess = CC.elements.success
    val spacer = 8.dp.dpToPx()
    val height = 4.dp.dpToPx()
    val successWidth = 10.dp.dpToPx()
    val cornerRadius = 8.dp.dpToPx()
    val pathEffect = PathEffect.cornerPathEffect(cornerRadius)
    Canvas(modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(8.dp))) {
        // Gaps sit only between segments, so a 320px canvas with count 4 and an 8px gap gives
        // segments of (320 - 24) / 4 = 74px each.
        val width = (size.width - spacer * (count - 1)) / count
        val y = size.height / 2
        var x = 0f
        for (i in 1..count) {
            drawLine(
                color = if (i <= successCount) colorSuccess else colorMain,
                start = Offset(x, y),
                end = Offset(x + width, y),
                strokeWidth = height,
                cap = StrokeCap.Round,
                pathEffect = pathEffect
            )
            x += width + spacer
        }
        // Short marker at the start while nothing is completed yet
        if (successCount == 0) drawLine(
            color = colorSuccess,
            start = Offset(0f, y),
            end = Offset(successWidth, y),
            strokeWidth = height,
            cap = StrokeCap.Round,
            pathEffect = pathEffect
        )
    }
}
