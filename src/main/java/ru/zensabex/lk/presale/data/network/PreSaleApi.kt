/*
 * Retrofit interface that fetches the sale reasons list and returns the raw Response, so callers
 * can check its status and body.
 */
package ru.zensabex.lk.presale.data.network

import retrofit2.Response
import retrofit2.http.GET
import ru.zensabex.lk.presale.data.network.dto.SaleReasonDto

interface PreSaleApi {

    @GET("dashboard-service/sell-reasons")
    suspend fun getSaleReasons(): Response<List<SaleReasonDto>>

}
