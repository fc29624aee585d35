package ru.zensabex.core.domain.model.product

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.payment.sum

data class ProductQuotationHistory(val items: List<ProductQuotation>) : Serializable {
    init {
        // At least one item is required, since period reads the first and last items.
        require(items.isNotEmpty())
    }

    val inputSum = items.map { it.inputSum }.sum
    val outputSum = items.map { it.outputSum }.sum
    val isNotEmpty = items.isNotEmpty()
    val period = DatePeriod(items.first().date, items.last().date)
    val hasRevenueNetAssetValue = items.any { it.revenueNetAssetValue != null }
}
