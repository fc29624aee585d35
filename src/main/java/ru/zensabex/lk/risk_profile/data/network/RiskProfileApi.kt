/*
 * Declares Retrofit endpoints for the risk-profile service: fetching the investor profile and
 * questionnaire questions, saving and signing answers, downloading a questionnaire document, and
 * agreeing to keep the current profile. Suspend methods return Response wrappers, so callers check
 * status codes themselves; the document download instead returns a Call that the caller must
 * execute or enqueue.
 */
package ru.zensabex.lk.risk_profile.data.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import ru.zensabex.lk.risk_profile.data.network.dto.InvestorRiskProfileDto
import ru.zensabex.lk.risk_profile.data.network.dto.RiskProfileConfirmRequest
import ru.zensabex.lk.risk_profile.data.network.dto.RiskProfileQuestionDto
import ru.zensabex.lk.risk_profile.data.network.dto.RiskProfileSavingRequest

interface RiskProfileApi {

    /**
     * When isOnline is null, Retrofit leaves the online query parameter out of the URL entirely.
     */
    @GET("risk-profile-service/investor-profile")
    suspend fun getInvestorRiskProfile(@Query("online") isOnline: Boolean? = null): Response<InvestorRiskProfileDto>

    @GET("risk-profile-service/questionnaire/questions")
    suspend fun getRiskProfileQuestions(): Response<List<RiskProfileQuestionDto>>

    @POST("risk-profile-service/questionnaire")
    suspend fun saveRiskProfile(@Body body: RiskProfileSavingRequest): Response<Void>

    @POST("risk-profile-service/questionnaire/sign")
    suspend fun confirmProfileResults(@Body body: RiskProfileConfirmRequest): Response<Void>

    /**
     * Streaming keeps the response body unbuffered, so the caller must read and close it; format
     * defaults to pdf.
     */
    @Streaming
    @GET("risk-profile-service/questionnaire/{questionnaireId}")
    fun getRiskProfileDocument(
        @Path("questionnaireId") questionnaireId: String,
        @Query("format") format: String = "pdf"
    ): Call<ResponseBody>

    @POST("risk-profile/agree")
    suspend fun keepCurrentRiskProfile(): Response<Void>
}
