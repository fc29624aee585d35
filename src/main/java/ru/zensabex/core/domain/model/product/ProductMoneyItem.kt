/*
 * One dated entry in a product's money history, with that date's indicators, input and output
 * operations, their sums, revenue and optional chart info.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.payment.Money

data class ProductMoneyItem(
    val date: LocalDate,
    val indicators: Indicators,
    val operations: List<InputOutputOperations>,
    val inputSum: Money,
    val outputSum: Money,
    val revenue: Money,
    val info: ProductChartValueInfo?,
    val revenueNetAssetValue: Money?
) : Serializable {
    /**
     * These three fields are read from indicators when the item is built and exposed directly on
     * the item.
     */
    val gain = indicators.gain
    val netAssetValue = indicators.netAssetValue
    val yieldValue = indicators.yieldValue
}
