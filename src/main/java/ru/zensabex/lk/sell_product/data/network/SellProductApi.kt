/*
 * Retrofit interface for the sale endpoints. It fetches withdrawal options for contracts, posts
 * withdrawal and fund sale requests, and reads sale discounts for a fund. Calls returning
 * Response<Void> report only status and headers.
 */
package ru.zensabex.lk.sell_product.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.lk.sell_product.data.network.dto.ContractWithdrawalOptionsDto
import ru.zensabex.lk.sell_product.data.network.dto.FundDiscountDto
import ru.zensabex.lk.sell_product.data.network.dto.WithdrawalContractDto
import ru.zensabex.lk.sell_product.data.network.request.SaleFundRequest

interface SellProductApi {

    @GET("v2/am/contracts/withdrawal-options")
    suspend fun getContractSaleOptions(
        @Query("contractIds") contractIds: String,
    ): Response<List<ContractWithdrawalOptionsDto>>

    @POST("am/contracts/{contractId}/withdrawal-requests")
    suspend fun withdrawalContract(
        @Path("contractId") contractId: Long,
        @Body body: WithdrawalContractDto,
    ): Response<Void>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL. ?sell is sent as a query with no value.
     */
    @POST("/mf/requests?sell")
    suspend fun getSaleRequest(@Body request: SaleFundRequest): Response<Void>

    @GET("fund-service/fund-sell-discounts")
    suspend fun getFundDiscounts(
        @Query("fundId") fundId: String
    ): Response<FundDiscountDto>

    /**
     * Uses the same endpoint as the fundId overload but queries by account and amount. Retrofit
     * leaves out the amount parameter when it is null.
     */
    @GET("fund-service/fund-sell-discounts")
    suspend fun getFundDiscounts(
        @Query("accountNumber") accountNumber: String,
        @Query("amount") amount: Double?
    ): Response<FundDiscountDto>
}
