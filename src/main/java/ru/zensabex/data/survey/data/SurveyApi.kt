/*
 * Declares the Retrofit endpoints of the survey service, all under survey-service/survey, with the
 * survey id filled into the path.
 */
package ru.zensabex.data.survey.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.zensabex.data.survey.data.dto.SaveAnswersRequest
import ru.zensabex.data.survey.data.dto.SurveyFinalDto
import ru.zensabex.data.survey.data.dto.SurveyResponse

interface SurveyApi {

    @GET("survey-service/survey")
    suspend fun getSurveys(): Response<SurveyResponse>

    @GET("survey-service/survey/{id}")
    suspend fun getSurvey(@Path("id") surveyId: Long): Response<SurveyResponse>

    /**
     * saveAnswers and finishSurvey send the same body to the same URL and differ only in the
     * declared response: no body here, and a SurveyFinalDto for finishSurvey.
     */
    @POST("survey-service/survey/{id}")
    suspend fun saveAnswers(
        @Path("id") surveyId: Long,
        @Body request: SaveAnswersRequest,
    ): Response<Void>

    @POST("survey-service/survey/{id}")
    suspend fun finishSurvey(
        @Path("id") surveyId: Long,
        @Body request: SaveAnswersRequest,
    ): Response<SurveyFinalDto>
}
