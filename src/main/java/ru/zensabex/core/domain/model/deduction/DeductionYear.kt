/*
 * Holds one year's deduction amount and allowed deduction types, and works out from that set
 * whether each type is available.
 */
package ru.zensabex.core.domain.model.deduction

import java.io.Serializable

import ru.zensabex.core.domain.payment.Money

class DeductionYear(
    val year: Int,
    val allowedDeductionTypes: Set<AllowedDeductionType>,
    val deductionAmount: Money,
) : Serializable {

    /**
     * Computed once at construction, not on each read.
     */
    val hasDocuments: Boolean = AllowedDeductionType.DOCUMENTS in allowedDeductionTypes
    val hasOneClick: Boolean = AllowedDeductionType.ONE_CLICK in allowedDeductionTypes

}
