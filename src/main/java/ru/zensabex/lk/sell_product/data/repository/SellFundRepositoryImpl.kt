/*
 * Fetches fund discount data from SellProductApi, either for an account and share count or for a
 * fund id, and converts the response to FundDiscount.
 */
package ru.zensabex.lk.sell_product.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.sell_product.data.network.SellProductApi
import ru.zensabex.lk.sell_product.domain.model.FundDiscount
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository

class SellFundRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: SellProductApi,
    store: SimpleStore
) : SellFundRepository
{
    // piesCount may be null and is passed to the api as is.
    override suspend fun getDiscounts(
        accountNumber: String,
        piesCount: Double?
    ): FundDiscount {
        val response = api.getFundDiscounts(accountNumber, piesCount)
        return converter.convert<FundDiscount>(response)
    }

    // The fund id is sent as its decimal string, e.g. 7 becomes "7".
    override suspend fun getDiscounts(fundId: Long): FundDiscount {
        val response = api.getFundDiscounts(fundId.toString())
        return converter.convert<FundDiscount>(response)
    }
}
