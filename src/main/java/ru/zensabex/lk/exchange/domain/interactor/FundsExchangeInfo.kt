/*
 * Groups what one fund-to-fund exchange needs: the source fund and target option, each side's
 * share cost, an optional news banner and whether a bank account is required.
 */
package ru.zensabex.lk.exchange.domain.interactor

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.exchange.domain.model.FundExchangeOption

class FundsExchangeInfo(
    val fundDate: LocalDate,
    val sourceFund: ClientProductInfo.FundInfo,
    val targetFund: FundExchangeOption,
    val newsBanner: BubbleNewsBanner?,
    val sourceShareCost: Money,
    val targetShareCost: Money,
    val needBankAccount: Boolean
) {
    /**
     * Both account lists are copied out of the two funds once, when the object is built.
     */
    val sourceAccounts: List<FundAccount> = sourceFund.accounts
    val targetAccounts: List<FundAccount> = targetFund.accounts
}
