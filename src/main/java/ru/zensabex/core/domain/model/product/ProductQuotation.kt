/*
 * One time-stamped product value with its yield, input and output sums, and an optional revenue
 * net asset value.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.payment.Money

data class ProductQuotation(
    val dateTime: LocalDateTime,
    val value: Money,
    val yieldValue: Double,
    val inputSum: Money,
    val outputSum: Money,
    val revenueNetAssetValue: Money?
) : Serializable {
    /**
     * Computed once from dateTime, dropping the time of day.
     */
    val date: LocalDate = dateTime.toLocalDate()
}
