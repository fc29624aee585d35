/*
 * Retrofit calls for the referral service: registration sends a verification code in a header next
 * to the JSON body, and status is a parameterless query read from the Response.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import ru.zensabex.data.open_model.ReferralRegisterRequestOpenDto
import ru.zensabex.data.open_model.ReferralStatusResponseOpenDto

interface ReferralApi {

    @POST("/referral-service/register")
    suspend fun referralRegister(
        @Header("verificationcode") verificationcode: String,
        @Body request: ReferralRegisterRequestOpenDto,
    ): Response<Unit>

    @GET("/referral-service/status")
    suspend fun referralStatus(): Response<ReferralStatusResponseOpenDto>
}
