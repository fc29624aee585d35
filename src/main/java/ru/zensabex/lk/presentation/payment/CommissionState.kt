/*
 * A payment's commission is either a Money amount (FundCommission) or a CustomCommission
 * (ContractCommission).
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.payment.Money

sealed class CommissionState {
    class FundCommission(
        val commission: Money
    ) : CommissionState()

    class ContractCommission(
        val commission: CustomCommission
    ) : CommissionState()
}
