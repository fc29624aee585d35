/*
 * Retrofit interface for the acquiring endpoints: listing, creating, updating and deleting
 * autopayments, listing and deleting bound cards, and opening an acquiring order. Each method is a
 * suspend call that returns the raw Response, so the caller checks the HTTP status and reads the
 * body itself.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.dto.AcquiringOrdersDto
import ru.zensabex.lk.data.network.dto.AutopaymentDto
import ru.zensabex.lk.data.network.dto.BindingDto
import ru.zensabex.lk.data.network.dto.ShortAutopaymentDto
import ru.zensabex.lk.data.network.request.AutopaymentRequest

/**
 * Autopayments and the bound cards they charge.
 */
interface AutopaymentsApi {

    @GET("acquiring/autopayments")
    suspend fun getAutopayments(): Response<List<AutopaymentDto>>

    /**
     * Creating returns a list of short autopayments, while updating one returns a single short
     * autopayment.
     */
    @POST("acquiring/autopayments")
    suspend fun createAutopayments(
        @Body request: AutopaymentRequest,
    ): Response<List<ShortAutopaymentDto>>

    /**
     * The id fills the path segment, and the whole new state goes in the request body, the same
     * request type used for creation.
     */
    @PUT("acquiring/autopayments/{autopaymentId}")
    suspend fun updateAutopayment(
        @Path("autopaymentId") autopaymentId: Long,
        @Body request: AutopaymentRequest,
    ): Response<ShortAutopaymentDto>

    /**
     * The response has no body, so success can be judged only from the status code.
     */
    @DELETE("acquiring/autopayments/{autopaymentId}")
    suspend fun deleteAutopayment(
        @Path("autopaymentId") autopaymentId: Long,
    ): Response<Unit>

    @GET("acquiring/bindings")
    suspend fun getBindings(): Response<List<BindingDto>>

    /**
     * deleteToken may be null, and Retrofit then leaves the query parameter out of the URL.
     */
    @DELETE("acquiring/bindings/{bindingId}")
    suspend fun deleteBinding(
        @Path("bindingId") bindingId: String,
        @Query("deleteToken") deleteToken: String?,
    ): Response<Unit>

    // An order of the given amount whose money is returned to the card: it binds a new card.
    @POST("acquiring/orders")
    suspend fun acquiringOrder(
        @Query("amount") amount: Long,
        @Query("currency") currency: Currency,
        @Query("refund") refund: Boolean,
    ): Response<AcquiringOrdersDto>
}
