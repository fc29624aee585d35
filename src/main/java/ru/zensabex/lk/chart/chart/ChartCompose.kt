/*
 * Lays out a price chart inside a column as a thin outline divider, the chart itself and a fixed
 * 12dp gap below it. The chart takes its gradient from the system dark or light theme. It shows a
 * gray placeholder while the input list is null. Otherwise it draws the non-null entries with a
 * copy of the light parameters, adjusted for currency, average price, side padding and the
 * inputs/outputs flag. A remembered pressed state goes down to the loaded chart together with the
 * press callback and a scrolling flag.
 */
package ru.zensabex.lk.chart.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.chart.ChartPressedState
import ru.zensabex.lk.chart.domain.model.ChartInputData
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.chart.utils.darkGradientBottom
import ru.zensabex.lk.chart.utils.darkGradientTop
import ru.zensabex.lk.chart.utils.grayLoadingChartParams
import ru.zensabex.lk.chart.utils.lightChartParams
import ru.zensabex.lk.chart.utils.lightGradientBottom
import ru.zensabex.lk.chart.utils.lightGradientTop
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.isSystemInDarkTheme

@Composable
fun ColumnScope.ChartComposeBoxed(inputData: List<ChartInputData?>?,
                                   currency: String,
                                   showInputsOutputs: Boolean,
                                   isFullChart: Boolean,
                                   averagePrice: Double? = null,
                                   onChartPressed: (outputData: ChartOutputData) -> Unit = {},
) {

    // In full mode the chart fills the column space left over through weight, so the column needs
    // a bounded height. In compact mode it is a fixed 190dp tall and spans the full width.
    val modifier = if (isFullChart)
        Modifier
            .weight(1f)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
    else
        Modifier.height(190.dp).fillMaxWidth()

    Divider(isFullChart = isFullChart)

    ChartCompose(
        modifier = modifier,
        inputData = inputData,
        currency = currency,
        averagePrice = averagePrice,
        showInputsOutputs = showInputsOutputs,
        isFullChart = isFullChart,
        onChartPressed = onChartPressed,
    )

    Spacer(Modifier.height(12.dp))
}

@Composable
private fun Divider(isFullChart: Boolean) {
    // The inset matches the chart modifier's 16dp side padding in full mode, and in compact mode
    // the divider runs edge to edge.
    val horizontalPadding = when (isFullChart) {
        false -> 0.dp
        true -> 16.dp
    }

    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .fillMaxWidth()
            .height(1.dp)
            .background(CC.elements.outline) )
}


@Composable
fun ChartCompose(modifier: Modifier = Modifier,
                 inputData: List<ChartInputData?>?,
                 currency: String,
                 averagePrice: Double?,
                 showInputsOutputs: Boolean = false,
                 isFullChart: Boolean = false,
                 onChartPressed: (outputData: ChartOutputData) -> Unit = {},
                 scrollingEnabled: MutableState<Boolean> = mutableStateOf(false))
{

    val gradient = when(isSystemInDarkTheme(LocalContext.current)) {
        true -> listOf(darkGradientTop, darkGradientBottom)
        false -> listOf(lightGradientTop, lightGradientBottom)
    }
    // Kept with remember so a press survives recomposition; it starts as Unpressed and is passed
    // to the loaded chart.
    val pressedState = remember { mutableStateOf<ChartPressedState>(ChartPressedState.Unpressed) }

    // A null list shows the loading placeholder, while an empty list still goes to the loaded
    // chart with nothing to draw.
    if (inputData == null) {
        ComposeLoadingChart(modifier, grayLoadingChartParams)
    } else {
        // The side padding moves between the outer modifier and the chart. Full mode pads 16dp on
        // the modifier and 0dp inside the chart, and compact mode does the reverse. Null entries
        // are dropped by filterNotNull before drawing.
        ComposeLoadedChart(
            modifier,
            lightChartParams.copy(
                colors = lightChartParams.colors.copy(mainLineGradientColors = gradient),
                dimens = lightChartParams.dimens.copy(chartPaddingHorizontal = if (isFullChart) 0.dp else 16.dp),
                showInputsOutputs = showInputsOutputs,
                currencySymbol = Currency(currency), averagePrice = averagePrice),
            inputData.filterNotNull(),
            pressedState,
            onChartPressed,
            scrollingEnabled,
        )
    }
}
