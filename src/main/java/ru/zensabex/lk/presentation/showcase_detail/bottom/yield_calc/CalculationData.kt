/*
 * Holds the calculator inputs as one serializable value: lump sum, monthly top-up, yield percent,
 * years and currency.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency

data class CalculationData(
    val actualSumValue: Double,
    val monthSumValue: Double,
    val yield: Double,
    val years: Long,
    val currency: Currency
) : Serializable
