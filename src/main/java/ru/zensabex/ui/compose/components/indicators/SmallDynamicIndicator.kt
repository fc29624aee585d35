/*
 * Shows a signed change as an up or down triangle followed by colored text. The public composable
 * turns an optional amount and a percentage into a single string through the formatter, and
 * derives a positive flag from the percentage. It then hands both to a private row, which picks
 * the icon and tint. That row passes the text to a private helper that draws it in the same color.
 */
package ru.zensabex.ui.compose.components.indicators

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun SmallDynamicIndicator(
    modifier: Modifier = Modifier,
    amount: Money?,
    percents: Double,
    textStyle: TextStyle = Styles.bodySmall
) {
    // Without an amount only the percentage is shown
    val yieldMoney = amount?.let { money -> AlfaFormatter.moneyYield(money, percents) }

    // Zero counts as positive: percents of 0.0 gives the up arrow and success color, while -0.5
    // gives the down arrow and error color. The sign of the amount is never consulted.
    SmallDynamicIndicatorImpl(
        text = yieldMoney ?: AlfaFormatter.percentTricky(percents, false),
        isPositive = percents >= 0.0,
        modifier = modifier,
        textStyle = textStyle
    )
}

@Composable
private fun SmallDynamicIndicatorImpl(
    modifier: Modifier = Modifier,
    text: String,
    isPositive: Boolean,
    textStyle: TextStyle
) {
    Row(
        modifier = modifier
            .wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The color is computed once so the triangle tint and the text always match.
        val color = if (isPositive) cc.text.success else cc.text.error

        Image(
            painter = painterResource(if (isPositive) R.drawable.ic_triangle_up_16 else R.drawable.ic_triangle_down_16),
            contentDescription = "",
            modifier = Modifier.testTag("small_indicator_image").size(16.dp),
            colorFilter = ColorFilter.tint(color)
        )

        DrawText(text, color, textStyle)
    }
}

@Composable
private fun DrawText(
    text: String,
    color: Color,
    textStyle: TextStyle
) {
    // The 2.dp start padding separates the text from the 16.dp icon before it.
    Text(
        modifier = Modifier
            .testTag("small_indicator_text")
            .padding(start = 2.dp)
            .wrapContentSize(),
        text = text,
        color = color,
        style = textStyle
    )
}
