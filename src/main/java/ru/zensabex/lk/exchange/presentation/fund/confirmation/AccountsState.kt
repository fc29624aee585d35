/*
 * Bundles the source and target account lists with the selected source account and a nullable
 * selected target.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import ru.zensabex.core.domain.model.fund.FundAccount

data class AccountsState(
    val sourceAccounts: List<FundAccount>,
    val targetAccounts: List<FundAccount>,
    val sourceAccount: FundAccount,
    val targetAccount: FundAccount?,
)
