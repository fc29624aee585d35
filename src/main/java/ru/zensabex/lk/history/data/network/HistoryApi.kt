/*
 * Declares the Retrofit endpoints for operation history: filtered, paged operation lists,
 * asset-management cash flow, the documents of one request and raw document download. Each call is
 * a suspend function that returns a Retrofit Response, so HTTP error statuses come back as values
 * the caller must check rather than as exceptions.
 */
package ru.zensabex.lk.history.data.network

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.lk.history.data.network.dto.PortfolioFundOperationDto
import ru.zensabex.lk.history.data.network.dto.PortfolioOperationsDto

interface HistoryApi {

    /**
     * Retrofit leaves null query arguments out of the URL, but both flags default to true and so
     * are always sent unless a caller overrides them.
     */
    @GET("operation-service/operations")
    suspend fun getPortfolioHistory(
        @Query("from") fromTo: String? = null,
        @Query("to") toTo: String? = null,
        @Query("fundTypes") fundType: String? = null,
        @Query("contractTypes") contractType: String? = null,
        @Query("types") operTypes: String? = null,
        @Query("contractIds") contractNum: String? = null,
        @Query("fundIds") fundNum: String? = null,
        @Query("currencies") ccy: String? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Query("pageNumber") pageNumber: Int? = null,
        @Query("withOvernight") withOvernight: Boolean = true,
        @Query("groupNeeded") groupNeeded: Boolean = true,
    ): Response<PortfolioOperationsDto>

    /**
     * Returns the same DTO as the history call, with fewer filters and a singular currency
     * parameter.
     */
    @GET("operation-service/operations/am/cashflow")
    suspend fun getPortfolioMoneyMovement(
        @Query("from") fromTo: String? = null,
        @Query("to") toTo: String? = null,
        @Query("contractIds") contractNum: String? = null,
        @Query("currency") ccy: String? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Query("pageNumber") pageNumber: Int? = null
    ): Response<PortfolioOperationsDto>

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL path, unlike the other endpoints.
     */
    @GET("/operation-service/operations/requests/{requestId}")
    suspend fun getFundDocuments(
        @Path("requestId") requestId: Long,
    ): Response<PortfolioFundOperationDto>

    /**
     * Returns the unparsed body, so the caller receives the document bytes with no
     * deserialization.
     */
    @GET("mf/documents/{docId}")
    suspend fun downloadDocument(
        @Path("docId") id: String,
    ): Response<ResponseBody>

}
