/*
 * Renders one poll answer row: an optional icon and indicator, a label of up to two lines and a
 * formatted percentage, all over a tinted bar. The bar is not a child element; it is the row's
 * background, clipped to a ProgressBackground shape sized from drawablePercent.
 */
package ru.zensabex.ui.compose.components.charts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.ui.compose.components.indicators.ColorIndicator
import ru.zensabex.ui.compose.components.indicators.IndicatorType
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.runIf

/**
 * The text shows percent and the bar uses drawablePercent, which defaults to percent; passing a
 * different value makes the fill differ from the printed number.
 */
@Composable
fun PollChart(
    label: String,
    percent: Double,
    drawablePercent: Double = percent,
    link: Boolean = false,
    indicator: Boolean = false,
    image: ImageSource? = null,
) {
    // Order matters: the first background paints the whole row, then the second paints the tint
    // only inside the ProgressBackground outline; reversed, the opaque fill would hide the bar.
    Row(
        modifier = Modifier
            .testTag("Component_PollChart")
            .background(CC.background.primary)
            .background(CC.chart.shaded.blue10, ProgressBackground(drawablePercent))
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When image is null, no icon slot is reserved.
        image?.also {
            Image(
                painter = it.toPainter(),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        }

        if (indicator) {
            ColorIndicator(color = Color(0xFF7C81F5), type = IndicatorType.FILL)
        }

        // With fill = false, the label row is limited to the width left after the fixed items, so
        // long labels ellipsize instead of pushing the percentage off the row.
        Row(modifier = Modifier.weight(1f, fill = false)) {
            Text(
                text = label,
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .testTag("Component_PollChart_Label"),
                color = CC.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Styles.cellsPrimary,
            )
            Spacer(modifier = Modifier.weight(1f))
        }


        Space(16.dp)

        // Top alignment keeps the percentage beside the first line of a wrapped label; the outer
        // padding sits outside the optional chip background and the inner padding inside it.
        Box(
            modifier = Modifier
                .align(Alignment.Top)
                .padding(top = 12.dp, end = 8.dp)
                .runIf(link) {
                    background(
                        color = CC.background.surface,
                        shape = RoundedCornerShape(16.dp),
                    )
                }
                .padding(start = 8.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
        ) {
            Text(
                text = AlfaFormatter.percent(percent),
                modifier = Modifier.testTag("Component_PollChart_Percent"),
                color = CC.text.primary,
                style = Styles.cellsPrimary,
            )
        }

    }
}
