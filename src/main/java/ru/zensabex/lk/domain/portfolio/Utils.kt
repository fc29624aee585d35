/*
 * Maps backend status strings for contracts and funds onto ProductStatus. The two tables differ:
 * "MONEY_WAITING" means Pending for a contract but PendingWithMoney for a fund.
 */
package ru.zensabex.lk.domain.portfolio

import ru.zensabex.core.domain.model.portfolio.ProductStatus
import ru.zensabex.data.convertError

fun convertContractStatus(productStatus: String?) = when (productStatus) {
    "OPENED" -> ProductStatus.Normal
    "CLOSED_OUTPUT" -> ProductStatus.ClosedOutput
    "OPENED_MONEY_WAITING" -> ProductStatus.PendingWithMoney
    "MONEY_WAITING" -> ProductStatus.Pending
    "OPENED_OUTPUT" -> ProductStatus.OpenedOutput
    "OPENED_PART_OUTPUT" -> ProductStatus.NormalWithOperation
    "CLOSED" -> ProductStatus.Closed
    else -> convertError("Unknown status $productStatus")
}

fun convertFundStatus(productStatus: String?) = when (productStatus) {
    "OPENED" -> ProductStatus.Normal
    "OPENED_ZERO" -> ProductStatus.OpenedZero
    "MONEY_WAITING" -> ProductStatus.PendingWithMoney
    "PAYMENT_WAITING" -> ProductStatus.Pending
    "OPENED_PENDING" -> ProductStatus.NormalWithOperation
    "CLOSED" -> ProductStatus.Closed
    else -> convertError("Unknown status $productStatus")
}
