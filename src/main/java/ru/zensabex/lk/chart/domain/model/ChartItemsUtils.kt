/*
 * Converts server money items and quotations into ChartInputData lists, one entry per element,
 * with each element's list position as its index. Money items chart either net asset value or
 * yield. Quotations chart their raw amount or, in the ads-fund variant, the percent change from
 * the first quotation. Non-zero cash flows become formatted descriptions through addNotZeroPoint.
 */
package ru.zensabex.lk.chart.domain.model

import kotlin.math.abs

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.model.product.ProductQuotation
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.toLocalDateTime

private const val inputText = "Введено"
private const val outputText = "Выведено"
private const val revenueText = "Выплата"

/**
 * Мап между моделью с сервера и данными для графика.
 */

fun List<ProductMoneyItem>.toChartDataFromMoney() =
    mapIndexed { i, it ->
        ChartInputData(
            it.date.toLocalDateTime(),
            it.netAssetValue.amount,
            i,
            it.getDescriptions()
        )
    }


fun List<ProductMoneyItem>.toFundChartDataFromMoney() = mapIndexed {i, it ->
    ChartInputData(
        it.date.toLocalDateTime(),
        it.yieldValue,
        i,
        it.getDescriptions()
    )
}

fun List<ProductQuotation>.toChartDataFromQuotation(showDescriptionValue: Boolean = true) = mapIndexed { i, it ->
    ChartInputData(
        it.dateTime,
        it.value.amount,
        i,
        if (showDescriptionValue) it.getDescriptions() else emptyList()
    )
}

fun List<ProductQuotation>.toChartDataFromAdsFund(): List<ChartInputData> {
    // For example, a first value of 200 and a later one of 230 give (230-200)*100/200 = 15. An
    // empty list returns empty, and a zero first value charts every point as 0.
    val firstVal = this.firstOrNull()?.value?.amount ?: return emptyList()
    return mapIndexed { i, it ->
        ChartInputData(
            it.dateTime,
            if (firstVal == 0.0) 0.0 else (it.value.amount - firstVal) * 100 / firstVal,
            i
        )
    }
}

private fun ProductMoneyItem.getDescriptions(): List<PointDescription> =
    listOfNotNull(
        addNotZeroPoint(inputText, inputSum),
        addNotZeroPoint(outputText, outputSum),
        addNotZeroPoint(revenueText, revenue),
    )


/**
 * Unlike money items, quotations list only inputs and outputs, with no revenue entry.
 */
private fun ProductQuotation.getDescriptions(): List<PointDescription> =
    listOfNotNull(
        addNotZeroPoint(inputText, inputSum),
        addNotZeroPoint(outputText, outputSum),
    )

/**
 * Форматирование суммы для описания на графике.
 */
private fun Money.format(): String {
    // Amounts over a million in absolute value drop decimals: 1500000 gets 0 digits, while 999
    // gets 2.
    val digits = if (abs(amount) > 1000000) 0 else 2
    return AlfaFormatter.moneyTricky(this, null, true, digits)
}

private fun addNotZeroPoint(text: String, money: Money): PointDescription? =
    if (money.isNotZero) PointDescription(text, money.format()) else null
