/*
 * Snapshot of the screen: both funds, account choices, an optional news bubble, the fund date,
 * each fund's per-share cost, and whether a bank account is required.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.payment.Money

data class FundExchangeConfirmState(
    val sourceFund: ExchangeProduct,
    val targetFund: ExchangeProduct,
    val accountsState: AccountsState,
    val bubble: BubbleNewsBanner?,
    val fundDate: LocalDate,
    val sourceShareCost: Money,
    val targetShareCost: Money,
    val needBankAccount: Boolean,
)
