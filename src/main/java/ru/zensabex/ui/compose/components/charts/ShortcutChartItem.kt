/*
 * Renders one row of a horizontal bar chart. The row holds an optional ticker image, a single-line
 * label drawn over a rounded bar, the formatted percentage, and either a chevron or a blank space
 * at the end. The bar's width comes from drawablePercent and the printed number from percent. The
 * preview stacks four clickable rows.
 */
package ru.zensabex.ui.compose.components.charts

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.cells.Icon16
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Both percent values are on a 0 to 100 scale, because the bar divides by 100. The drawablePercent
 * parameter lets the bar length differ from the printed value, and it defaults to that value.
 */
@Composable
fun ShortcutChartItem(
    label: String,
    percent: Double,
    drawablePercent: Double = percent,
    ticker: ImageSource? = null,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.surface)
            .elementClickable(onClick = onClick)
            .padding(top = 4.dp, end = 0.dp, bottom = 6.dp, start = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Space(16.dp)
        // The 24dp image and its 8dp gap appear only when a ticker is given, so the label shifts
        // left without one.
        if (ticker != null) {
            Image(
                modifier = Modifier.size(24.dp),
                painter = ticker.toPainter(),
                contentDescription = null
            )
            Space(8.dp)
        }
        val outlineColor = CC.elements.outline
        // The radius is converted to pixels because drawRoundRect works in pixels inside the draw
        // scope.
        val cornerRadiusLocal = dpToPx(5.dp)
        val cornerRadius = remember { CornerRadius(cornerRadiusLocal, cornerRadiusLocal) }
        // With weight(1f), the label takes all width the fixed items leave. That width is the
        // bar's 100 percent.
        Text(
            modifier = Modifier
                .testTag("Issuer_Title")
                .weight(1f)
                .then(
                    remember(drawablePercent, outlineColor) {
                        // Bar behind the label filling drawablePercent of its width
                        Modifier.drawBehind {
                            // Size is the label width times drawablePercent / 100 at full height.
                            // For example, a 200px label at 23 gets a 46px bar.
                            drawRoundRect(
                                color = outlineColor,
                                size = Size(size.width * (drawablePercent.toFloat() / 100), size.height),
                                cornerRadius = cornerRadius
                            )
                        }
                    }
                )
                .padding(top = 2.dp, bottom = 2.dp, start = 4.dp, end = 0.dp),
            text = label,
            style = Styles.bodySecondary,
            color = CC.text.primary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            modifier = Modifier.testTag("Issuer_Percent"),
            text = AlfaFormatter.percent(percent),
            style = Styles.cellsLabel,
            color = CC.text.primary
        )
        // The 16dp space when not clickable keeps the end margin that the chevron would otherwise
        // fill.
        if (onClick != null) Icon16(R.drawable.ic_chevron_right_tiny_16)
        else Space(16.dp)
    }
}

@Composable
@Preview("Light")
fun Preview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShortcutChartItem("label", 23.0, onClick = {})
        ShortcutChartItem("label", 23.0, onClick = {})
        ShortcutChartItem("label", 23.0, onClick = {})
        // At 100, the bar fills the whole label width, which shows the upper bound.
        ShortcutChartItem("label", 100.0, onClick = {})
    }
}
