/*
 * Closed set of notices under an amount field: a fund commission rate, a contract's custom
 * commission, or nothing.
 */
package ru.zensabex.lk.presentation.common

import ru.zensabex.core.domain.model.CustomCommission

sealed class NoticeTextState {
    class FundCommission(val commission: Double) : NoticeTextState()
    class ContractCommission(val customCommission: CustomCommission?) : NoticeTextState()
    data object Empty : NoticeTextState()
}
