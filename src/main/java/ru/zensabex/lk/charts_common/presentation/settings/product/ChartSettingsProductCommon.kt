/*
 * Composable rows for a chart settings screen, covering product and position charts. Each function
 * reads an args object, draws its row only when the matching flag or currency count allows, and
 * passes taps to a callback supplied by the caller. The functions keep no state of their own: the
 * caller changes the selection and must supply new args for the rows to redraw. Radio rows come in
 * pairs whose checked values are one boolean and its negation, so when both rows of a pair are
 * drawn, exactly one of them shows as checked.
 */
package ru.zensabex.lk.charts_common.presentation.settings.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.charts_common.R
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionArgs
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.views.CurrencyField

@Composable
fun RenderMoney(
    state: ChartSettingsProductArgs,
    pickMoneyChart: () -> Unit
) {
    // The radio is enabled only when hasChartChoice is true, so with a single chart the checked
    // mark cannot be switched from here.
    if (state.moneyChartAvailable) {
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.detail_graph_client),
                subtitle = stringResource(R.string.product_details_hint_money)
            ),
            right = Right.Radio(checked = state.moneyChartSelected, enabled = state.hasChartChoice),
            onClick = { pickMoneyChart() }
        )
    }
}

@Composable
fun RenderPays(
    state: ChartSettingsProductArgs,
    switchPaysState: (showState: Boolean) -> Unit
) {
    if (state.showPaysState) {
        // The callback receives the current showPaysSelected value, not the toggled one: tapping a
        // switch that shows true passes true, so the caller must invert it.
        Cell(
            middle = Middle.Title(stringResource(R.string.detail_graph_product_show_pay)),
            right = Right.Switch(checked = state.showPaysSelected, enabled = true),
            onClick = { switchPaysState(state.showPaysSelected) }
        )
    }
}

@Composable
fun RenderDynamic(
    state: ChartSettingsProductArgs,
    pickDynamicChart: () -> Unit
) {
    if (state.dynamicChartAvailable) {
        // The title and hint depend on productType.isPif, using the fund strings when it is true
        // and the contract strings otherwise. The radio is checked when moneyChartSelected is
        // false, which pairs it with the money row.
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(
                    if (state.productType.isPif) R.string.detail_graph_product_fund
                    else R.string.detail_graph_product_contract
                ),
                subtitle = stringResource(
                    if (state.productType.isPif) R.string.product_details_hint_fund
                    else R.string.product_details_hint_du
                )
            ),
            right = Right.Radio(
                checked = !state.moneyChartSelected,
                enabled = state.hasChartChoice
            ),
            onClick = { pickDynamicChart() }
        )
    }
}

@Composable
fun RenderCurrency(
    state: ChartSettingsProductArgs,
    onCurrencyChanged: (Currency) -> Unit
) {
    // The title, picker and disclaimer appear only when there are at least two currencies. With
    // zero or one currency the section is not drawn, because there would be nothing to choose
    // between.
    if (state.availableCurrencies.size > 1) {
        SectionTitle(stringResource(R.string.currency))
        // A tapped tab is forwarded unchanged, and the highlighted tab follows selectedCurrency
        // only after the caller updates the args.
        CurrencyField(
            availableCurrencies = state.availableCurrencies,
            selected = state.selectedCurrency,
            onTabClicked = { onCurrencyChanged(it) }
        )
        Disclaimer(text = stringResource(R.string.details_settings_disclaimer), onClick = {})
    }
}

@Composable
fun RenderPositionDynamics(
    state: ChartSettingsPositionArgs,
    pickDynamicsChart: () -> Unit
) {
    if (state.dynamicsChartAvailable) {
        // The row is checked when dynamicChartSelected is true. The profitability row uses the
        // negation of that value, so the two rows form a pair.
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.position_details_tab_dynamics_2),
                subtitle = stringResource(R.string.position_details_tab_dynamics_2_hint)
            ),
            right = Right.Radio(
                checked = state.dynamicChartSelected,
                enabled = state.hasChartChoice
            ),
            onClick = { pickDynamicsChart() }
        )
    }
}

@Composable
fun RenderProfitability(
    state: ChartSettingsPositionArgs,
    pickProfitabilityChart: () -> Unit
) {
    if (state.profitabilityChartAvailable) {
        // The row is checked when dynamicChartSelected is false. For example, the value true
        // checks the dynamics row and leaves this one unchecked.
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.position_details_tab_profitability_2),
                subtitle = stringResource(R.string.position_details_tab_profitability_2_hint)
            ),
            right = Right.Radio(
                checked = !state.dynamicChartSelected,
                enabled = state.hasChartChoice
            ),
            onClick = { pickProfitabilityChart() }
        )
    }
}

@Composable
fun RenderPositionCurrency(
    state: ChartSettingsPositionArgs,
    onCurrencyChanged: (Currency) -> Unit
) {
    // The same two-currency threshold as RenderCurrency, but this version reads the position args.
    if (state.availableCurrencies.size > 1) {
        SectionTitle(stringResource(R.string.currency))
        CurrencyField(
            availableCurrencies = state.availableCurrencies,
            selected = state.selectedCurrency,
            onTabClicked = { onCurrencyChanged(it) }
        )
        Disclaimer(text = stringResource(R.string.details_settings_disclaimer), onClick = {})
    }
}
