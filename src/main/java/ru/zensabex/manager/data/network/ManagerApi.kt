/*
 * Declares the Retrofit endpoints for the manager backend: manager info and feedback estimates are
 * read with GET, and feedback is submitted with POST. Every call is suspend and returns a raw
 * Response, so callers have to check success themselves.
 */
package ru.zensabex.manager.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.zensabex.manager.data.network.dto.FeedbackEstimatesDto
import ru.zensabex.manager.data.network.dto.InvestManagerDto
import ru.zensabex.manager.data.network.dto.ManagerFeedbackDto

/** Публичное API на получение данных инвестиционного менеджера */
internal interface ManagerApi {

    /** Получение DTO с данными инвестиционного менеджера */
    @GET(value = "investor-service/manager")
    suspend fun getInvestManagerInfo(): Response<InvestManagerDto>

    /**
     * In Retrofit, a leading slash resolves the path from the host root and drops any path in the
     * base URL, unlike the relative manager-info path.
     */
    @GET(value = "/investor-service/manager/feedback/estimates")
    suspend fun getFeedbackEstimates(): Response<FeedbackEstimatesDto>

    @POST(value = "/investor-service/manager/feedback")
    suspend fun sendManagerFeedback(@Body body: ManagerFeedbackDto): Response<Unit>
}
