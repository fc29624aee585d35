@file:JvmName("PortfolioHistoryDetailsViewStateKt")

package ru.zensabex.lk.history.presentation.details

import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType

/**
 * Fund operation types for which a REJECTED request status shows the chat button.
 */
internal val fundRejectedTypes = listOf(
    PortfolioProductFilterType.PURCHASE,
    PortfolioProductFilterType.ACCOUNT_OPENING,
    PortfolioProductFilterType.EXCHANGE,
    PortfolioProductFilterType.REPAYMENT,
    PortfolioProductFilterType.CHANGE_DATA
)
