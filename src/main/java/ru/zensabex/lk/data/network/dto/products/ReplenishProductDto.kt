/*
 * Implementers supply the raw replenish fields. The default methods derive the list of minimum
 * amounts and a recommended autopayment sum from them.
 */
package ru.zensabex.lk.data.network.dto.products

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.rubAmount
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.utils.ceil

interface ReplenishProductDto {
    val recommendedAmount: MoneyDto?
    val needAutopaymentByRec: Boolean
    val replenishMinAmounts: List<MoneyDto>?

    fun convertRecommendedAutopayment(): Money {
        return recommendedAmount?.convert()
            ?.takeIf { needAutopaymentByRec }
            ?: convertReplenishMinAmounts()
                .rubAmount
                .orZero()
    }

    fun convertReplenishMinAmounts(): List<Money> {
        return replenishMinAmounts.safeConvertList().ceil()
    }
}
