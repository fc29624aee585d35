/*
 * Declares the Retrofit endpoints that list agreements and post apply or sign requests as suspend
 * calls returning raw responses.
 */
package ru.zensabex.agreement.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface AgreementApi {
    @GET("agreements")
    suspend fun getAgreements(): Response<List<AgreementDto>>

    @POST("agreements")
    suspend fun applyAgreement(@Body request: ApplyAgreementRequest): Response<AgreementDto>

    /**
     * Uses the same path and request type as applyAgreement; the repository also passes a code
     * here.
     */
    @POST("agreements")
    suspend fun signAgreement(@Body request: ApplyAgreementRequest): Response<AgreementDto>
}
