/*
 * Serializable snapshot of one contract's tax deduction progress: money amounts, optional
 * countdowns and date, related news, yearly entries and request records, plus a per-year return
 * cap and a fullness flag derived at construction.
 */
package ru.zensabex.lk.domain.model.deduction

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.deduction.DeductionYear
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.domain.model.ShortNews

val maxDeductionReturnPerYearMoney: Money = Money(52000.0)

data class Deduction(
    val contractId: ContractId,
    val total: Money,
    val taxDeductionValue: Money,
    val daysToTaxDeduction: Int?,
    val daysToMaturityWithoutTax: Int?,
    val taxDeductionDate: LocalDate?,
    val contractOpenDate: LocalDate,
    val valueToMaxTaxDeduction: Money,
    val valueToMaxTaxDeductionReturn: Money,
    val valueToMax: Money,
    val news: List<ShortNews>,
    val deductionYears: List<DeductionYear>,
    val deductionRequests: List<DeductionRequestInfo>
) : Serializable {
    // Body properties have backing fields, so they are serialized, but a data class leaves them
    // out of equals, hashCode, toString and copy parameters.
    val maxDeductionReturnPerYear = maxDeductionReturnPerYearMoney
    // Fixed at construction: true when valueToMax is zero.
    val isFull = valueToMax.isZero
}
