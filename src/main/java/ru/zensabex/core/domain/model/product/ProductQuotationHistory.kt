/*
 * Wraps a non-empty list of quotations, sums their inputs and outputs, and spans a date period
 * over them; extensions convert value quotations and money histories into it.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import org.joda.time.LocalTime

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.sum

data class ProductQuotationHistory(val items: List<ProductQuotation>) : Serializable {
    init {
        // Throws IllegalArgumentException on an empty list, because period needs first() and
        // last().
        require(items.isNotEmpty())
    }

    val inputSum = items.map { it.inputSum }.sum
    val outputSum = items.map { it.outputSum }.sum
    val isNotEmpty = items.isNotEmpty()
    val period = DatePeriod(items.first().date, items.last().date)
    val hasRevenueNetAssetValue = items.any { it.revenueNetAssetValue != null }
}

/**
 * A null history counts as empty.
 */
fun ProductQuotationHistory?.isNotEmpty(): Boolean = this != null && items.isNotEmpty()

fun List<ProductValueQuotation>.toQuotation(currency: Currency) = map { it.toQuotation(currency) }

fun ProductValueQuotation.toQuotation(desiredCurrency: Currency): ProductQuotation {
    // Percent-based quotations get Currency.PRC whatever currency is asked for; the raw value is
    // also passed as the yield.
    val currency = if (isPercent) Currency.PRC else desiredCurrency
    return ProductQuotation(this.dateTime, Money(this.value, currency), this.value, this.inputSum, this.outputSum, null)
}

fun ProductMoneyHistory?.toProductQuotation(): ProductQuotationHistory? {
    return this?.let { ProductQuotationHistory(it.items.map { item -> item.toQuotation() }) }
}

/**
 * Sets the time to midnight on the item's date and uses net asset value as the quotation value.
 */
fun ProductMoneyItem.toQuotation(): ProductQuotation =
    ProductQuotation(
        date.toLocalDateTime(LocalTime.MIDNIGHT),
        indicators.netAssetValue,
        indicators.yieldValue,
        inputSum,
        outputSum,
        revenueNetAssetValue
    )
