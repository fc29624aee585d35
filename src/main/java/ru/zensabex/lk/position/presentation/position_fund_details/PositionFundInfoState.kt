/*
 * Holds the fund position screen state: report end date, chosen account and currency with their
 * alternatives, and money totals. Indicators and purchases are derived from selectedAccount and
 * selectedCurrency on every read, so a copy() with another currency changes both.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import org.joda.time.LocalDate
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsAccount
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsPositionPart
import ru.zensabex.lk.position.domain.model.fund_positions.PositionsIndicators

/**
 * Only moneyInput has a default, so every other field must be passed when building the state.
 */
data class PositionFundInfoState(
    val dateTo: LocalDate,
    val assetIsIn: String?,
    val selectedAccount: FundPositionsAccount,
    val accounts: List<FundPositionsAccount>,
    val selectedCurrency: Currency,
    val availableCurrencies: List<Currency>,
    val moneyShare: Money,
    val moneyInput: Money = Money(),
    val moneyOutput: Money?
) {
    /**
     * Falls back to the account's first indicators when none exist for the selected currency;
     * throws NoSuchElementException if the account has none.
     */
    val indicators: PositionsIndicators
        get() = selectedAccount.indicators[selectedCurrency] ?: selectedAccount.indicators.values.first()

    // Positions in the selected currency, grouped by purchase date
    val purchases: Map<LocalDate, List<FundPositionsPositionPart>>
        get() = selectedAccount.positionByCurrency[selectedCurrency].orEmpty()
            .fold(mutableMapOf<LocalDate, List<FundPositionsPositionPart>>()) { map, position ->
                map[position.date] = map.getOrDefault(position.date, emptyList()) + listOf(position); map
            }
}
