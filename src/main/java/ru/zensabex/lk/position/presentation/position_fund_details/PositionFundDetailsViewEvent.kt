/*
 * Defines the events the fund details screen sends to its view, here a request to show the given
 * accounts.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsAccount

sealed class PositionFundDetailsViewEvent {

    class ShowAccountsBottom(val accounts: List<FundPositionsAccount>) : PositionFundDetailsViewEvent()
}
