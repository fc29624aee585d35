/*
 * Immutable screen state holding the slider option lists with their selected indices, the
 * recommendations, the computed results and the product details. The fragment renders it as it is.
 * Three derived values are computed once, at construction, from the indices.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class YieldCalculatorState(
    val moneyList: List<Long>,
    val monthList: List<Long>,
    val yearsList: List<Long>,
    val currentSumIndex: Int,
    val currentMonthSumIndex: Int,
    val currentYearsIndex: Int,
    val recommendedValue: Double,
    val recommendedPeriod: Long,
    val finalSum: Money,
    val finRes: Money,
    val currency: Currency,
    val productYield: Double,
    val currentYield: Double,
    val productName: String,
    val productImage: ColoredImage?
) : Serializable {

    /**
     * These are evaluated at construction, so both indices must be valid list positions or
     * building the state throws. For example, a recommendedValue of 50000.0 with a chosen sum of
     * 50000 gives true, because reaching the recommendation counts.
     */
    val years = yearsList[currentYearsIndex]
    val isRecommendedValue = recommendedValue <= moneyList[currentSumIndex]
    val isRecommendedPeriod = recommendedPeriod <= years
}
