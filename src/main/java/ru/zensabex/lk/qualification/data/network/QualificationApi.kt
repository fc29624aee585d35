package ru.zensabex.lk.qualification.data.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.lk.qualification.data.network.dto.InvestorQualificationDto
import ru.zensabex.lk.qualification.data.network.dto.QualificationAssetsInfoDto

/**
 * API данных квалификации.
 */
interface QualificationApi {

    /**
     * Получение статуса квалификации инвестора
     */
    @GET(INVESTOR_QUALIFICATION)
    suspend fun getInvestorQualification(): Response<InvestorQualificationDto>

    /**
     * Получение запроса на отправку формы квалификации
     */
    @Multipart
    @POST(INVESTOR_QUALIFICATION)
    suspend fun sendQualification(
        @Part("request") request: RequestBody,
        @Part files: List<MultipartBody.Part>,
    ): Response<Void>

    /**
     * Получение запроса на отправку файлов для переоценки
     */
    @Multipart
    @POST(INVESTOR_QUALIFICATION_DOCUMENTS)
    suspend fun resendQualificationDocuments(
        @Path("questionnaireId") questionnaireId: String,
        @Part("request") request: RequestBody,
        @Part files: List<MultipartBody.Part>,
    ): Response<Void>

    /**
     * Получение отчета об активах для квалификации
     */
    @GET(INVESTOR_QUALIFICATION_REPORTS)
    suspend fun getQualificationAssetsReport(
        @Query("format") format: String = "pdf",
        @Query("productType") productType: String? = null)
    : Response<ResponseBody>

    /**
     * Получение информации об активах для квалификации
     */
    @GET(INVESTOR_QUALIFICATION_REPORTS)
    suspend fun getQualificationAssetsInfo(): Response<QualificationAssetsInfoDto>
}

/**
 * URL API статуса квалификации инвестора.
 */
private const val INVESTOR_QUALIFICATION = "online-qualification"

/**
 * URL API подачи документов для переоценки инвестора.
 */
private const val INVESTOR_QUALIFICATION_DOCUMENTS = "$INVESTOR_QUALIFICATION/{questionnaireId}/documents"

/**
 * URL API отчетов для квалификации инвестора.
 */
private const val INVESTOR_QUALIFICATION_REPORTS = "$INVESTOR_QUALIFICATION/reports"
