/*
 * Fetches a FundDiscount either by fund id or by account number plus an optional piesCount.
 */
package ru.zensabex.lk.sell_product.domain.repository

import ru.zensabex.lk.sell_product.domain.model.FundDiscount

interface SellFundRepository {
    suspend fun getDiscounts(fundId: Long): FundDiscount
    suspend fun getDiscounts(accountNumber: String, piesCount: Double?): FundDiscount
}
