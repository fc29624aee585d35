/*
 * Declares Retrofit endpoints that submit a personal-data change carrying a VerificationCode
 * header and that read the service status.
 */
package ru.zensabex.data.open_api

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

import ru.zensabex.data.open_model.StatusDTOOpenDto

interface IadApi {

    /**
     * The reply body is discarded, so success shows only in the status code.
     */
    @POST("/iad-service/v2/personal-data-change")
    suspend fun changePersonalData(@Header("VerificationCode") verificationCode: String): Response<Unit>

    @GET("/iad-service/status")
    suspend fun iadServiceStatusGet(): Response<StatusDTOOpenDto>
}
