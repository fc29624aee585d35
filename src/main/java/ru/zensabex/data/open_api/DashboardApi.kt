/*
 * Retrofit suspend calls cover a dashboard backend: contents by period and currency, contract and
 * fund details with their asset structure, fund positions, chat info, hotspots, and a rebalancing
 * recommendation that can be read, detailed, hidden by a POST, and whose hiding reasons can be
 * listed. Each call returns the raw Response, so status codes and error bodies reach the caller
 * unparsed.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.data.open_model.ChatInfoOpenDto
import ru.zensabex.data.open_model.DashboardContentsOpenDto
import ru.zensabex.data.open_model.DashboardLiteContentsOpenDto
import ru.zensabex.data.open_model.DashboardOpenDto
import ru.zensabex.data.open_model.DashboardProductOpenDto
import ru.zensabex.data.open_model.HotspotsOpenDto
import ru.zensabex.data.open_model.ProductAssetsTypesOpenDto
import ru.zensabex.data.open_model.ReasonForHidingRecommendationOpenDto
import ru.zensabex.data.open_model.RebalancingRecommendationDetailsOpenDto
import ru.zensabex.data.open_model.RebalancingRecommendationHiddenOpenDto
import ru.zensabex.data.open_model.RebalancingRecommendationOpenDto
import ru.zensabex.data.open_model.UserContractOpenDto
import ru.zensabex.data.open_model.UserFundAccountsOpenDto
import ru.zensabex.data.open_model.UserFundOpenDto

interface DashboardApi {
    /**
     * Every query argument is optional, and Retrofit drops a null one from the URL, so a call with
     * no arguments sends no filters at all.
     */
    @GET("/dashboard-service/contents")
    suspend fun dashboard(
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
        @Query("currency") currency: String? = null, // валюта, в которой показывается информация
        @Query("period") period: String? = null,
        @Query("withClosedContracts") withClosedContracts: Boolean? = null,
    ): Response<DashboardOpenDto>

    @GET("/dashboard-service/special/chat-info")
    suspend fun chatInfo(): Response<ChatInfoOpenDto>

    /**
     * Retrofit puts the contract id into the path segment and URL-encodes it.
     */
    @GET("/dashboard-service/contracts/{contractId}")
    suspend fun getContractDetail(
        @Path("contractId") contractId: String,
    ): Response<UserContractOpenDto>

    @GET("/dashboard-service/contracts/{contractId}/structure")
    suspend fun getContractAssets(
        @Path("contractId") contractId: String,
    ): Response<ProductAssetsTypesOpenDto>

    /**
     * Unlike dashboard(), from and to are non-null here, so both are always sent.
     */
    @GET("/dashboard-service/v2/contents")
    suspend fun dashboardContents(
        @Query("from") from: String,
        @Query("to") to: String,
    ): Response<DashboardContentsOpenDto>

    @GET("/dashboard-service/lite/contents")
    suspend fun dashboardLiteContents(): Response<DashboardLiteContentsOpenDto>

    /**
     * Each id is left out of the query when null, so with all three null the request carries no
     * query string.
     */
    @GET("/dashboard-service/product")
    suspend fun dashboardProduct(@Query("ideaId") ideaId: Long? = null,
                                 @Query("strategyId") strategyId: Long? = null,
                                 @Query("fundId") fundId: Long? = null,
    ): Response<DashboardProductOpenDto>

    @GET("/dashboard-service/funds/{fundId}")
    suspend fun getFundDetail(
        @Path("fundId") fundId: String,
    ): Response<UserFundOpenDto>

    /**
     * Returns the same structure type as getContractAssets, so one mapper can serve both.
     */
    @GET("/dashboard-service/funds/{fundId}/structure")
    suspend fun getFundAssets(
        @Path("fundId") fundId: String,
    ): Response<ProductAssetsTypesOpenDto>

    /**
     * This path sits under the fund service rather than the dashboard service, unlike the other
     * fund calls here.
     */
    @GET("/fund-service/funds/{fundId}/positions")
    suspend fun getFundPositions(
        @Path("fundId") fundId: String,
    ): Response<UserFundAccountsOpenDto>

    /**
     * Hotspots and the recommendation calls below take no parameters, and the hide call's
     * Response<Unit> carries no body, so its success is read from the status alone.
     */
    @GET("/dashboard-service/hotspots")
    suspend fun hotspots(): Response<HotspotsOpenDto>

    // Рекомендация ребалансировки
    @GET("/dashboard-service/rebalancing/recommendation")
    suspend fun rebalancingRecommendation(): Response<RebalancingRecommendationOpenDto>

    // Получение данных ребалансировки
    @GET("/dashboard-service/rebalancing/recommendation/details")
    suspend fun rebalancingRecommendationDetails(): Response<RebalancingRecommendationDetailsOpenDto>

    // Скрытие блока рекомендации ребалансировки
    @POST("/dashboard-service/rebalancing/recommendation/hidden")
    suspend fun rebalancingRecommendationHidden(
        @Body body: RebalancingRecommendationHiddenOpenDto
    ): Response<Unit>

    // Получение причин для скрытия блока рекомендации ребалансировки
    @GET("/dashboard-service/rebalancing/recommendation/reasons-for-hiding")
    suspend fun rebalancingRecommendationReasonsForHiding(): Response<List<ReasonForHidingRecommendationOpenDto>>
}
