/*
 * Retrofit interface for rebalancing: three GETs load hiding reasons, recommendation details and
 * the main recommendation, and one POST sends the chosen hiding reason. Calls return raw Response,
 * so callers must check the status.
 */
package ru.zensabex.rebalance.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.zensabex.rebalance.data.dto.ReasonHidingRebalanceDto
import ru.zensabex.rebalance.data.dto.RebalanceRecommendationDto
import ru.zensabex.rebalance.data.dto.RebalancingRecommendationMainDto
import ru.zensabex.rebalance.data.request.ReasonWhyHiddenRebalance

interface RebalanceApi {
  /**
   * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
   * the base URL.
   */
  @GET("/dashboard-service/rebalancing/recommendation/reasons-for-hiding")
  suspend fun getReasonsHidingRebalance(): Response<List<ReasonHidingRebalanceDto>>

  /**
   * Without a leading slash, this path is appended to the base URL.
   */
  @GET("dashboard-service/rebalancing/recommendation/details")
  suspend fun getRebalanceRecommendation(): Response<RebalanceRecommendationDto>

  @GET("dashboard-service/rebalancing/recommendation")
  suspend fun getRebalancingRecommendationMain(): Response<RebalancingRecommendationMainDto>

  @POST("/dashboard-service/rebalancing/recommendation/hidden")
  suspend fun sendReasonWhyHiddenRebalance(@Body body: ReasonWhyHiddenRebalance): Response<Unit>
}
