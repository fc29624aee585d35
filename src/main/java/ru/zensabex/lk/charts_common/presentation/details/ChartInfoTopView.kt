/*
 * Renders the top summary block of a chart details screen from a ChartInfoViewState. The block has
 * an optional title row, a large money amount with an optional direction triangle and a trailing
 * icon, a row of change indicators, and up to two gray footer lines. ChartInfoTopView lays out the
 * column and hands each row to private helpers, which use the public text and icon composables
 * below. Click callbacks pass straight through, and whether each one is null becomes the first
 * argument of its clickable modifier.
 */
package ru.zensabex.lk.charts_common.presentation.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.chart.R
import ru.zensabex.ui.compose.components.indicators.SmallDynamicIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun ChartInfoTopView(
    state: ChartInfoViewState,
    onIconClicked: (() -> Unit)?,
    onSwitchCurrencyClicked: (() -> Unit)? = null,
) {
    with(state) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = if (title == null) 78.dp else 104.dp)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
        ) {
            title?.let {
                Row {
                    TitleText(it)
                    // TitleAdditionText draws nothing when titleAddition is null, so a title can
                    // appear without its addition.
                    TitleAdditionText(titleAddition)
                }
                Space(4.dp)
            }
            BigMoneyRow(state, onIconClicked, onSwitchCurrencyClicked)
            Space(4.dp)
            IndicatorsRow(state)
            // bottomText2 is shown only when bottomText1 is present, so a set bottomText2 with a
            // null bottomText1 is never drawn.
            bottomText1?.let {
                Space(4.dp)
                SimpleGrayText(it)
                bottomText2?.let {
                    SimpleGrayText(it)
                }
            }
        }
    }
}

@Composable
private fun BigMoneyRow(
    state: ChartInfoViewState,
    onIconClicked: (() -> Unit)?,
    onSwitchCurrencyClicked: (() -> Unit)?,
) {
    with(state) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight(),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // arrow is a nullable Boolean: true draws the up triangle, false the down one, and
                // null draws nothing, so the money text starts at the row's start.
                when (arrow) {
                    true -> BigNumberImage(true)
                    false -> BigNumberImage(false)
                    else -> {}
                }
                MoneyText(
                    text = AlfaFormatter.moneyTricky(money, false),
                    color = moneyColor,
                    onSwitchCurrencyClicked = onSwitchCurrencyClicked,
                )
            }
            // The icon is aligned to the Box's centre end, over the full-width money row rather
            // than after it in the Row.
            iconRes?.let {
                Icon24(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    resId = it,
                    onIconClicked = onIconClicked,
                )
            }
        }
    }
}

@Composable
private fun IndicatorsRow(state: ChartInfoViewState) {
    with(state) {
        Row {
            // The indicator needs both the amount and the percent; if either is null, both the
            // indicator and its spacer are skipped.
            if (dynamicMoney != null && dynamicPercent != null) {
                SmallDynamicIndicator(
                    amount = dynamicMoney,
                    percents = dynamicPercent,
                )
                Space(4.dp)
            }
            dynamicText?.let {
                SimpleGrayText(it)
            }
        }
    }
}

@Composable
fun TitleText(text: String) {
    Text(
        modifier = Modifier.testTag("chart_info_title_text"),
        text = text,
        color = CC.text.primary,
        style = Styles.bodyPrimary,
    )
}

@Composable
fun TitleAdditionText(text: String?) {
    text?.let {
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = text,
            color = CC.text.secondary,
            style = Styles.bodyPrimary,
        )
    }
}

@Composable
fun BigNumberImage(isPositive: Boolean) {
    // The isPositive flag chooses both the drawable and the tint: true gives the up triangle in
    // the success colour, false the down triangle in the accent colour.
    Image(
        modifier = Modifier
            .testTag("big_number_image")
            .size(24.dp),
        painter = painterResource(if (isPositive) R.drawable.ic_triangle_up_24 else R.drawable.ic_triangle_down_24),
        contentDescription = "",
        colorFilter = ColorFilter.tint(if (isPositive) CC.elements.success else CC.elements.accent),
    )
}

@Composable
fun MoneyText(text: String, color: Color = CC.text.primary, onSwitchCurrencyClicked: (() -> Unit)?) {
    // The text is clickable only when the switch-currency callback is non-null, because that null
    // check is passed as the enabled flag.
    Text(
        modifier = Modifier
            .testTag("money_text")
            .wrapContentSize()
            .elementClickable(onSwitchCurrencyClicked != null) {
                onSwitchCurrencyClicked?.invoke()
            },
        text = text,
        color = color,
        style = Styles.titleScreen,
    )
}

@Composable
fun Icon24(modifier: Modifier = Modifier, resId: Int?, onIconClicked: (() -> Unit)?) {
    // A null resId renders nothing, so callers may pass an optional resource directly.
    resId?.let { id ->
        Icon(
            modifier = modifier
                .testTag("icon_24")
                .size(24.dp)
                .iconClickable(onIconClicked != null, onIconClicked),
            painter = painterResource(id),
            contentDescription = null,
            tint = CC.elements.primary,
        )
    }
}

@Composable
fun SimpleGrayText(text: String) {
    // This composable draws the dynamicText and both footer lines, so its style changes all three.
    Text(
        modifier = Modifier
            .testTag("simple_gray_text")
            .wrapContentSize(),
        text = text,
        color = CC.text.secondary,
        style = Styles.bodySmall,
    )
}
