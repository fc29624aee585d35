/*
 * Retrofit calls for surveys: fetch one without an id or by surveyId, then POST the user's result
 * to that same survey path and receive a final DTO back.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.zensabex.data.open_model.SurveyFinalDTOOpenDto
import ru.zensabex.data.open_model.SurveyResponseDTOOpenDto
import ru.zensabex.data.open_model.SurveyResultDTOOpenDto

interface SurveyApi {

    @GET("/survey-service/survey")
    suspend fun getSurvey1(): Response<SurveyResponseDTOOpenDto>

    @GET("/survey-service/survey/{surveyId}")
    suspend fun getSurvey(
        @Path("surveyId") surveyId: String,
    ): Response<SurveyResponseDTOOpenDto>

    @POST("/survey-service/survey/{surveyId}")
    suspend fun saveUserAnswer(
        @Path("surveyId") surveyId: String,
        @Body request: SurveyResultDTOOpenDto,
    ): Response<SurveyFinalDTOOpenDto>
}
