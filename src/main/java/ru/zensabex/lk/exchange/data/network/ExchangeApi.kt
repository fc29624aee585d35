/*
 * Declares the Retrofit calls for fund exchange: the sell fee for an amount of shares in one
 * account of a fund, and the exchange options for a fund. Both suspend and return the raw
 * Response, so callers check the status and body themselves.
 */
package ru.zensabex.lk.exchange.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.lk.exchange.data.network.dto.FundExchangeOptionDto
import ru.zensabex.lk.exchange.data.network.dto.FundSellFeeDto

interface ExchangeApi {

    /**
     * fundId and accountId fill path segments, and sharesAmount is sent as a query parameter.
     */
    @GET("mf/funds/{fundId}/accounts/{accountId}/sell-fee")
    suspend fun getFundSellFee(
        @Path("fundId") fundId: Long,
        @Path("accountId") accountId: String,
        @Query("sharesAmount") sharesAmount: Double
    ): Response<FundSellFeeDto>


    @GET("fund-service/funds/{fundId}/exchange-options")
    suspend fun getFundExchangeOptions(
        @Path("fundId") fundId: Long
    ): Response<List<FundExchangeOptionDto>>
}
