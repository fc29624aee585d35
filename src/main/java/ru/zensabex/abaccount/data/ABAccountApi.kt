/*
 * Declares the Retrofit endpoints of the abaccount service: reading client accounts and status,
 * consent by OTP, hiding accounts, and strategy or fund payments. Each call suspends and returns
 * the raw Response, so callers must check the status code and body themselves. Consent and
 * payments each take two calls: one returns OTP data, a second confirms it.
 */
package ru.zensabex.abaccount.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

import ru.zensabex.abaccount.data.dto.AccountsDto
import ru.zensabex.abaccount.data.dto.ClientDto

internal interface ABAccountApi {

    @GET("abaccount-service/client-accounts")
    suspend fun getClientAccountsInfo(): Response<AccountsDto>

    @GET("abaccount-service/client-search")
    suspend fun getStatus(): Response<ClientDto>

    /**
     * The scope goes in the query string of a PUT that has no body.
     */
    @PUT("abaccount-service/consent")
    suspend fun requestOtp(@Query("scope") scope: String): Response<AgreementRequestOtpDto>

    @POST("abaccount-service/consent/confirm")
    suspend fun signOtpAgreement(@Body request: OtpRequest): Response<Void>

    @POST("abaccount-service/hide")
    suspend fun hideABAccounts(@Body body: HideABAccountsRequest): Response<Void>

    // Payments

    @POST("abaccount-service/payment/strategy")
    suspend fun requestOtpContractPayment(@Body request: ABPaymentRequest): Response<ReferenceIdOtpDto>

    @POST("abaccount-service/payment/fund")
    suspend fun requestOtpFundPayment(@Body request: ABPaymentRequest): Response<ReferenceIdOtpDto>

    /**
     * With Response<Void> there is no body, so only the HTTP status shows whether the call
     * succeeded.
     */
    @POST("abaccount-service/payment/confirm")
    suspend fun confirmPayment(@Body request: ConfirmPaymentRequest): Response<Void>


    @POST("abaccount-service/resend-otp")
    suspend fun resendCode(@Body body: ResendOtpRequest): Response<Void>
}
