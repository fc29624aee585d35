/*
 * Defines the closed set of user actions for the fund position details screen, so a when over them
 * can be exhaustive. Actions without data are objects, and those carrying a tab, account or
 * currency are classes.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsAccount
import ru.zensabex.lk.position.presentation.common.PositionDetailsTab

sealed class PositionFundDetailsViewAction {

    class OnSwitchTab(val tab: PositionDetailsTab) : PositionFundDetailsViewAction()

    object OnAccountsClicked : PositionFundDetailsViewAction()

    class OnAccountsChanged(val account: FundPositionsAccount) : PositionFundDetailsViewAction()

    object OnBoughtClicked : PositionFundDetailsViewAction()

    class InfoCurrencyChanged(val currency: Currency) : PositionFundDetailsViewAction()
}
