package ru.zensabex.lk.sell_product.domain.repository

import ru.zensabex.lk.sell_product.domain.model.FundDiscount
import ru.zensabex.core.domain.model.product.FundId

interface SellFundRepository {
    suspend fun getDiscounts(fundId: FundId): FundDiscount?
    suspend fun getDiscounts(accountNumber: String, piesCount: Double?): FundDiscount?
}
