/*
 * Shows the available currencies as dense segmented tabs, each labeled with its symbol and a flag
 * icon, and reports the tapped currency to the caller. Each Currency becomes a TabsItem whose id
 * is the currency itself, so selection and click results need no lookup.
 */
package ru.zensabex.ui.compose.views

import androidx.compose.runtime.Composable

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.tab.DenseSegmentedTabs
import ru.zensabex.ui.compose.components.tab.TabsItem

@Composable
fun CurrencyField(
    availableCurrencies: List<Currency>,
    selected: Currency,
    onTabClicked: (Currency) -> Unit = {}
) {
    return DenseSegmentedTabs(
        items = availableCurrencies.toTab(),
        selectedItemId = selected.toTab().id,
        onClick = { onTabClicked(it) },
    )
}

private fun List<Currency>.toTab(): List<TabsItem<Currency>> =
    map { it.toTab() }

private fun Currency.toTab(): TabsItem<Currency> {
    return TabsItem(
        id = this,
        displayText = this.symbol,
        iconRes = drawableId(),
        isDisabled = false
    )
}

/**
 * Any currency outside these seven maps to null, so its tab gets no icon resource.
 */
private fun Currency.drawableId() = when (this) {
    Currency.RUB -> R.drawable.ic_flag_russia_16
    Currency.USD -> R.drawable.ic_flag_usa_16
    Currency.EUR -> R.drawable.ic_flag_europe_16
    Currency.GBP -> R.drawable.ic_flag_uk_16
    Currency.CHF -> R.drawable.ic_flag_switzerland_16
    Currency.HKD -> R.drawable.ic_flag_honkong_16
    Currency.CNY -> R.drawable.ic_flag_china_16
    else -> null
}
