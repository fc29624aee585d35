/*
 * Renders a portfolio's currency breakdown as a card: nothing while loading, otherwise a bar chart
 * beside a legend of amounts and percentages, then a divider and a description. CurrenciesView
 * picks the branch from the state and passes the list of pairs to CurrenciesContent. Each pair
 * holds a Money amount and a Double that serves as both the bar value and the shown percentage.
 * CurrenciesContent sorts the list once, and the chart and legend both read that sorted list, so
 * colors chosen by index line up.
 */
package ru.zensabex.lk.presentation.offer.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.utils.ColorProvider
import ru.zensabex.ui.compose.components.indicators.ColorIndicator
import ru.zensabex.ui.compose.components.indicators.IndicatorType
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun CurrenciesView(
    state: CurrenciesViewState,
) {
    when (state) {
        // The loading state emits no UI, so the card takes no space until data arrives.
        CurrenciesViewState.Loading -> {}
        is CurrenciesViewState.Show -> Card(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = cc.background.surface,
            ),
            content = {
                CurrenciesContent(data = state.data)
            }
        )
    }
}

@Composable
private fun CurrenciesContent(
    data: List<Pair<Money, Double>>,
) {
    // Colors are picked by position from the shaded chart palette, not by currency, so a
    // currency's color depends on where it ranks after sorting.
    val colorProvider = ColorProvider(cc.chart.shaded.all)
    // Sorting by the Double, largest first, fixes the order for both chart and legend; for example
    // shares 0.2, 0.7 and 0.1 become 0.7, 0.2 and 0.1, so 0.7 gets the color at index 0.
    val sortData = data.sortedByDescending { it.second }
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.currencies_in_portfolio),
            color = cc.text.primary,
            style = Styles.titleParagraph,
        )

        Row(
            Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each bar gets the color at its sorted index and its Double converted to Float as its
            // value.
            BarChart(
                width = 16.dp,
                size = DpSize(
                    width = 96.dp,
                    height = 48.dp,
                ),
                data = sortData.mapIndexed { index, moneyF ->
                    colorProvider.at(index) to moneyF.second.toFloat()
                })

            Space(size = 20.dp)

            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Legend rows use the same sorted indices as the bars, so each swatch matches its
                // bar.
                sortData.forEachIndexed { index, moneyF ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        ColorIndicator(
                            color = colorProvider.at(index),
                            type = IndicatorType.FILL,
                        )
                        Space(size = 4.dp)
                        Text(
                            text = AlfaFormatter.money(moneyF.first),
                            color = cc.text.primary,
                            style = Styles.cellsSecondary,
                        )
                        // The weighted spacer takes the row's leftover width, which pushes the
                        // percentage toward the row's end.
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = AlfaFormatter.percent(moneyF.second),
                            color = cc.text.primary,
                            style = Styles.cellsSecondary,
                        )
                    }
                }
            }
        }

        Space(size = 16.dp)
        // The 1dp full-width line filled with the outline color works as a divider, with the 16dp
        // spaces above and below it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(cc.elements.outline)
        )
        Space(size = 16.dp)
        // The description is shown whatever the data holds, including an empty list.
        Text(
            text = stringResource(R.string.multi_currency_desc),
            color = cc.text.primary,
            style = Styles.bodySecondary,
        )
    }
}
