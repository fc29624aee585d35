/*
 * Sale confirmation for a fund: source fund and account, plus flags for pending outputs and
 * exchanges.
 */
package ru.zensabex.lk.domain.model.client_operations.sale

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.product.FundId

data class FundConfirmation(
    val sourceFundId: FundId,
    val sourceAccount: FundAccount,
    val hasOutputsPending: Boolean,
    val hasExchangesPending: Boolean
) : SaleConfirmation()
