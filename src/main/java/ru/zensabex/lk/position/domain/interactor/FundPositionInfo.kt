/*
 * Bundles what one fund position view needs: the display date, the fund positions, the single
 * chosen account and the fund info, plus the account's currencies.
 */
package ru.zensabex.lk.position.domain.interactor

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositions
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsAccount

/**
 * The currency order is the key iteration order of positionByCurrency at construction time.
 */
class FundPositionInfo(
    val displayDate: LocalDate,
    val fundPosition: FundPositions,
    val account: FundPositionsAccount,
    val fundInfo: ClientProductInfo.FundInfo,
) {
    /**
     * Копия списка валют из account.positionByCurrency, снятая при создании.
     */
    val currencies: List<Currency> = account.positionByCurrency.keys.toList()
}
