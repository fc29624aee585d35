/*
 * Retrofit interface that loads the sale reasons list from a JSON file resolved against the
 * client's base URL.
 */
package ru.zensabex.lk.sell_product.data.network

import retrofit2.Response
import retrofit2.http.GET
import ru.zensabex.lk.sell_product.data.network.dto.SaleReasonsOldDto

interface SellFundCdnApi {
    @GET("sale_reasons.json")
    suspend fun getSaleReasons(): Response<SaleReasonsOldDto>

}
