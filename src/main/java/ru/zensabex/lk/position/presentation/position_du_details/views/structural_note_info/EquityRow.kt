/*
 * Renders an Equity as one row: a color indicator, the title, a dotted leader line stretched
 * across the free space, and the formatted percent at the right. The primary flag of the Equity
 * picks the text color, the text styles and whether the indicator is filled or only outlined.
 * DottedLine draws its dots behind an empty Box, spacing them so the leader ends flush at both
 * sides.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.ui.compose.components.indicators.ColorIndicator
import ru.zensabex.ui.compose.components.indicators.IndicatorType
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun Equity.toComposeRow() {
    // Primary rows use the primary text color and larger styles; other rows use the secondary
    // color and the small body style.
    val textColor = if (primary) cc.text.primary else cc.text.secondary
    val titleStyle = if (primary) Styles.bodyPrimary else Styles.bodySmall
    val percentStyle = if (primary) Styles.cellsNumbers else Styles.bodySmall

    Row(Modifier.fillMaxWidth().padding(16.dp, 9.dp), Arrangement.Start, Alignment.CenterVertically) {
        Box(Modifier.wrapContentSize().padding(end = 8.dp)) {
            ColorIndicator(color, type = if (primary) IndicatorType.FILL else IndicatorType.BORDER)
        }
        Text(title, color = textColor, style = titleStyle)
        // weight(1f) gives the dotted line all the width left between title and percent, which
        // pushes the percents to the right edge.
        DottedLine(Modifier.height(11.dp).weight(1f).padding(horizontal = 4.dp))
        Text(AlfaFormatter.percentTricky(percent.toDouble()), color = textColor, style = percentStyle)
    }
}

@Composable
fun DottedLine(
    modifier: Modifier = Modifier,
    dashColor: Color = cc.elements.outline,
    dotDiameter: Dp = 1.8.dp,
    dotPeriod: Dp = 5.dp,
) {
    Box(
        modifier.drawBehind {
            val dotPx = dotDiameter.toPx()
            if (size.width < dotPx) return@drawBehind
            val spacePx = dotPeriod.toPx()
            // Example at density 1: a width of 50 px with a 5 px period gives 10 dots; a width
            // under half a period rounds to 0 and takes the single-dot branch.
            val dotCount = (size.width / spacePx).roundToInt()

            // Spread the dots so that the first and last ones touch the edges
            val intervals: FloatArray
            if (dotCount > 1) {
                // Leftover space is split over the gaps: (50 - 10 * 1.8) / 9 ≈ 3.56, so each dot
                // starts about 5.36 px after the previous one and the tenth lands at 49.1, half a
                // dot from the right edge.
                val leakage = (size.width - dotCount * dotPx) / (dotCount - 1)
                // A zero-length dash drawn with a round cap and stroke width dotPx paints a
                // circle, so the on-interval is 0 and the off-interval is the whole step.
                intervals = floatArrayOf(0f, dotPx + leakage)
            } else {
                intervals = floatArrayOf(0f, size.width)
            }
            // Starting half a dot in keeps the first round cap inside the box, and a y of
            // size.height minus this radius rests the dots on the bottom edge.
            val x = dotDiameter.toPx() / 2

            drawLine(
                dashColor,
                Offset(x, size.height - x),
                Offset(size.width, size.height - x),
                dotPx,
                StrokeCap.Round,
                pathEffect = PathEffect.dashPathEffect(intervals),
            )
        },
    )
}
