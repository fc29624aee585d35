/*
 * Holds payment amount limits and checks sums against them. The minimum is looked up per currency
 * in minAmounts. The maximum depends on the payment method and is then lowered to the deduction's
 * remaining value when there is one. `getLimitsInfo` and `isSumValid` both rely on `getLimit`.
 */
package ru.zensabex.lk.domain.payment

import java.io.Serializable
import kotlin.math.min

import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.domain.model.deduction.Deduction
import ru.zensabex.ui.acquiringMaxAmount
import ru.zensabex.ui.sbpMaxAmount

class PaymentAmountLimit(
    val minAmounts: List<Money>,
    deduction: Deduction? = null,
    private val maxAmount: Money = LL.acquiringMaxAmount
) : Serializable {
    private val sbpMaxAmount = LL.sbpMaxAmount
    /**
     * Null when there is no deduction or it has no valueToMax, which means no extra cap applies.
     */
    private val iisValueToMax = deduction?.valueToMax?.amount

    fun getLimitsInfo(
        currency: Currency,
        method: PaymentMethod?,
    ): Pair<Money, Money?> {
        val (min, max) = getLimit(currency, method)
        return Money(min, currency) to max?.let { Money(it, currency) }
    }

    fun isSumValid(
        money: Money,
        method: PaymentMethod?,
    ): Boolean = getValidationResult(money, method) is Result.Valid

    fun getValidationResult(
        money: Money,
        method: PaymentMethod?,
    ): Result {
        val (min, max) = getLimit(money.currency, method)
        val sum = money.amount
        return when {
            // This cap is checked before min. For example, with a cap of 400 and min 100, a sum of
            // 500 yields IisMaxSumRestriction(400).
            iisValueToMax != null && iisValueToMax < sum ->
                Result.IisMaxSumRestriction(money.setAmount(iisValueToMax))

            // The comparison is strict, so a sum equal to min is valid.
            sum < min -> Result.MinLimit(money.setAmount(min))
            max != null && max < sum -> Result.MaxLimit(money.setAmount(max))
            else -> Result.Valid
        }
    }

    private fun Money.setAmount(
        amount: Double,
    ) = copy(amount = amount)

    private fun getLimit(
        currency: Currency,
        method: PaymentMethod?,
    ): Pair<Double, Double?> {
        // For ABAccount and Requisite without a deduction, max is null, so there is no upper bound
        // and `getLimitsInfo` returns a null max.
        val max = when (method) {
            is PaymentMethod.SBP -> sbpMaxAmount.amount
            is PaymentMethod.ABAccount -> iisValueToMax
            is PaymentMethod.Requisite -> iisValueToMax
            else -> maxAmount.amount
        }
        // `first` throws if minAmounts has no entry for the currency. For example, an SBP cap of
        // 1000 with iisValueToMax 600 gives max 600.
        return minAmounts.first { it.currency == currency }.amount to max?.orIisValueToMax()
    }

    private fun Double.orIisValueToMax(): Double = iisValueToMax?.let { min(this, it) } ?: this

    sealed class Result {
        object Valid : Result()
        class IisMaxSumRestriction(val max: Money) : Result()
        class MinLimit(val min: Money) : Result()
        class MaxLimit(val max: Money) : Result()
    }
}
