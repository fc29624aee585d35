/*
 * Shows a price filter as a range slider that moves in whole index positions, while the caller
 * works in money values. MoneyRangeSlider turns the selected money range into slider indices with
 * toSliderRange and keeps them in local state. Each drag converts the indices back with toValues,
 * and RangeValues shows the result live. The parent gets onRangeChange only once a drag is
 * finished.
 */
package ru.zensabex.alfa_wealth.presentation.filters.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.ranges.ClosedFloatingPointRange
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * With the default step of 0, the Double division gives Infinity, which toInt turns into
 * Int.MAX_VALUE and the cap lowers to 1000. For example, values 0..10000 with step 100 gives 100
 * positions.
 */
@Composable
fun MoneyRangeSlider(
    currency: Currency?,
    values: ClosedFloatingPointRange<Double>,
    step: Long = 0,
    selectedValues: ClosedFloatingPointRange<Double>,
    onRangeChange: (ClosedFloatingPointRange<Double>) -> Unit
) {

    // Number of slider positions, capped at 1000
    val steps = ((values.endInclusive - values.start) / step).toInt().coerceAtMost(1000)

    Column(
        modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = LL.alfa_wealth_filters_price,
            color = CC.text.secondary,
            style = Styles.cellsComment
        )
        // Keying remember on selectedValues resets the local thumb positions whenever the parent
        // passes a new selection, so dragging changes only this local state.
        var sliderPosition by remember(selectedValues) {
            mutableStateOf(selectedValues.toSliderRange(steps, values.start, values.endInclusive))
        }
        RangeValues(currency = currency, range = sliderPosition.toValues(
            steps,
            values.start,
            values.endInclusive
        ))
        // The track runs from 0 to steps, and steps - 1 intermediate ticks make the thumbs stop
        // only on whole indices, each one step wide in money.
        RangeSlider(
            value = sliderPosition,
            onValueChange = { range -> sliderPosition = range },
            modifier = Modifier,
            valueRange = 0f..steps.toFloat(),
            steps = steps - 1,
            onValueChangeFinished = {
                onRangeChange(sliderPosition.toValues(steps, values.start, values.endInclusive))
            },
            colors = SliderDefaults.colors(
                thumbColor = Color(0xFFE54C3B),
                activeTrackColor = Color(0xFFE54C3B),
                inactiveTrackColor = CC.elements.outline
            )
        )
    }

}

/**
 * Prints both ends without fraction digits and adds the currency symbol after a space when a
 * currency is given.
 */
@Composable
private fun RangeValues(range: ClosedFloatingPointRange<Double>, currency: Currency?) {

    val startText = AlfaFormatter.formatNumber(range.start, fractionCount = 0)
    val endText = AlfaFormatter.formatNumber(range.endInclusive, fractionCount = 0)

    val (first, last) = if (currency != null) {
        "$startText ${currency.symbol}" to "$endText ${currency.symbol}"
    } else {
        startText to endText
    }

    Row(
        modifier = Modifier.padding(top = 4.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = first,
            color = CC.text.primary,
            style = Styles.cellsPrimary
        )
        // The weighted spacer fills the free width, pushing the end value to the right edge.
        Spacer(modifier = Modifier.weight(1f, true))
        Text(
            text = last,
            color = CC.text.primary,
            style = Styles.cellsPrimary
        )
    }
}

/**
 * Maps slider indices to money as minValue + index * step. For example, with 0..10000 and 100
 * steps, index 20 becomes 2000.
 */
private fun ClosedFloatingPointRange<Float>.toValues(
    steps: Int,
    minValue: Double,
    maxValue: Double
): ClosedFloatingPointRange<Double> {
    val step = (maxValue - minValue) / steps
    // Both ends snap exactly to minValue and maxValue, so the float arithmetic cannot push them
    // past the limits.
    val start = if (this.start == 0f)
        minValue
    else
        minValue + this.start * step

    // toInt truncates, so only an index that reaches steps itself maps to maxValue.
    val end = if (this.endInclusive.toInt() == steps)
        maxValue
    else
        minValue + this.endInclusive * step

    return start..end
}

/**
 * Reverses toValues by dividing the offset from minValue by the step size. For example, 2000..5000
 * becomes 20f..50f.
 */
private fun ClosedFloatingPointRange<Double>.toSliderRange(
    steps: Int,
    minValue: Double,
    maxValue: Double
): ClosedFloatingPointRange<Float> {
    val step = (maxValue - minValue) / steps
    val start = (this.start - minValue) / step
    val endInclusive = (this.endInclusive - minValue) / step
    return start.toFloat()..endInclusive.toFloat()
}
