/*
 * Projects an investment's outcome from a CalculationData using simple, non-compounding interest.
 * The lump sum earns the yield percent once per year, and each monthly payment earns a twelfth of
 * it for each month left in the term. calculate collects three things: the total, the gain over
 * the money paid in, and that gain as a percent. Each helper is pure and recomputes the total from
 * the same input.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

import ru.zensabex.core.domain.payment.Money

object YieldCalculation {

    fun calculate(data: CalculationData): Triple<Money, Money, Double> {
        val finalSum = getFinalSum(data)
        val finRes = getFinRes(data)
        val currentYield = getCurrentYield(data)
        return Triple(finalSum, finRes, currentYield)
    }

    private fun getSum(data: CalculationData): Double {
        // Interest is added per year without compounding, so 100000 at 10 percent over 3 years
        // gives 130000.
        return data.actualSumValue + (data.actualSumValue * (data.yield / 100)) * data.years
    }

    // Each monthly payment earns simple interest for the months remaining until the end of the term
    private fun getResultMonth(data: CalculationData): Double {
        var result = 0.0
        for (i in 0 until data.years * 12)
            result += data.monthSumValue +
                (data.monthSumValue * (data.yield / 100 / 12) * (data.years * 12 - i))
        return result
    }

    private fun getFinRes(data: CalculationData): Money {
        val finalSum = getFinalSum(data)
        return Money(finalSum.amount - (data.actualSumValue + data.monthSumValue * (data.years * 12)), data.currency)
    }

    private fun getFinalSum(data: CalculationData): Money {
        val sum = getSum(data)
        val monthSum = getResultMonth(data)
        return Money(sum + monthSum, data.currency)
    }

    private fun getCurrentYield(data: CalculationData): Double {
        val finalSum = getFinalSum(data)
        // This is the gain divided by the money paid in, times 100. For example, a 100000 lump
        // sum, 1000 a month, 10 percent and 1 year give 12 payments with 12 down to 1 months left,
        // so the total is 122650, the money paid in is 112000, the gain is 10650 and the yield is
        // about 9.51. If nothing is paid in, the Double division gives NaN or infinity.
        return (finalSum.amount - (data.actualSumValue + data.monthSumValue * (data.years * 12))) /
            (data.actualSumValue + data.monthSumValue * (data.years * 12)) * 100
    }
}
