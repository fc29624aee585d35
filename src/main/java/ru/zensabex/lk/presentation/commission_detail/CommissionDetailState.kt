/*
 * Holds the commission detail screen state: Loading carries only the date and fee kind, while
 * Manage and Success also carry their fee.
 */
package ru.zensabex.lk.presentation.commission_detail

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.commission.ManageFee
import ru.zensabex.core.domain.model.commission.SuccessFee

sealed class CommissionDetailState {

    abstract val date: LocalDate
    abstract val isManageFee: Boolean

    data class Loading(
        override val date: LocalDate,
        override val isManageFee: Boolean,
    ) : CommissionDetailState()

    data class Manage(
        val fee: ManageFee,
        override val date: LocalDate
    ) : CommissionDetailState() {
        /**
         * Fixed in each fee subtype, so isManageFee always matches the fee class; only Loading
         * takes the flag as a parameter.
         */
        override val isManageFee = true
    }

    data class Success(
        val fee: SuccessFee,
        override val date: LocalDate
    ) : CommissionDetailState() {
        override val isManageFee = false
    }
}
