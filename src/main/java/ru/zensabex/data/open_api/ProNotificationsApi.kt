/*
 * Declares Retrofit endpoints that read the pro-notification contracts, services and current
 * subscription, and that create or update subscriptions. Both writing calls take a non-null
 * VerificationCode header value, which Retrofit sends unchanged with that request, so neither can
 * be made without a code.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import ru.zensabex.data.open_model.ContractInfoOpenDto
import ru.zensabex.data.open_model.ContractInfoResponseOpenDto
import ru.zensabex.data.open_model.GetProNotificationsSubscriptionResponseOpenDto
import ru.zensabex.data.open_model.ProNotificationsContractsResponseOpenDto
import ru.zensabex.data.open_model.ProNotificationsServicesResponseOpenDto
import ru.zensabex.data.open_model.PutProNotificationsSubscriptionRequestOpenDto
import ru.zensabex.data.open_model.PutProNotificationsSubscriptionResponseOpenDto

interface ProNotificationsApi {

    @GET("/dashboard-service/pro-notifications/subscriptions/contracts")
    suspend fun getProNotificationsContracts(): Response<ProNotificationsContractsResponseOpenDto>

    @GET("/dashboard-service/pro-notifications/services")
    suspend fun getProNotificationsServices(): Response<ProNotificationsServicesResponseOpenDto>

    @GET("/dashboard-service/pro-notifications/subscriptions")
    suspend fun getProNotificationsSubscription(): Response<GetProNotificationsSubscriptionResponseOpenDto>

    /**
     * The whole list goes as a single request body through the configured converter, and the reply
     * is read as a list of ContractInfoResponseOpenDto.
     */
    @POST("/dashboard-service/pro-notifications/subscriptions")
    suspend fun postProNotificationsSubscription(
        @Header("VerificationCode") verificationCode: String,
        @Body body: kotlin.collections.List<ContractInfoOpenDto>,
    ): Response<List<ContractInfoResponseOpenDto>>

    /**
     * subscriptionId is URL-encoded into the path to pick the subscription, while the new settings
     * go in the body.
     */
    @PUT("/dashboard-service/pro-notifications/subscriptions/{subscriptionId}")
    suspend fun putProNotificationsSubscription(
        @Header("VerificationCode") verificationCode: String,
        @Path("subscriptionId") subscriptionId: String,
        @Body body: PutProNotificationsSubscriptionRequestOpenDto
    ): Response<PutProNotificationsSubscriptionResponseOpenDto>
}
