/*
 * Retrofit interface for client offers: listing them, fetching one by id, buying one, marking one
 * as read, and loading exchange rates. Each call returns the raw Response, so the caller checks
 * the status.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.lk.data.network.dto.offer.ClientOfferDto
import ru.zensabex.lk.data.network.dto.offer.CurrenciesRateDto
import ru.zensabex.lk.data.network.request.ClientOfferPurchaseRequest

/**
 * Individual offers made to the client, and the exchange rates their amounts are shown in.
 */
interface ClientOfferApi {

    @GET("client-offers")
    suspend fun getClientOffers(): Response<List<ClientOfferDto>>

    /**
     * offerId fills the {offerId} path segment, and the same id identifies the offer in the
     * purchase and read calls.
     */
    @GET("client-offers/{offerId}")
    suspend fun getClientOfferById(
        @Path("offerId") offerId: Long,
    ): Response<ClientOfferDto>

    /**
     * The purchase request travels as the body. The response has none, so only the status shows
     * whether the purchase went through.
     */
    @POST("client-offers/{offerId}/purchase")
    suspend fun buyClientOffer(
        @Path("offerId") offerId: Long,
        @Body request: ClientOfferPurchaseRequest,
    ): Response<Unit>

    /**
     * A PUT without a body: the path id alone names the offer that is marked as read.
     */
    @PUT("client-offers/{offerId}/read")
    suspend fun markClientOfferAsRead(
        @Path("offerId") offerId: Long,
    ): Response<Unit>

    // currencies: comma-separated currency codes
    @GET("client-offers/exchange-rates")
    suspend fun getExchangeRate(
        @Query("currencies") currencies: String,
    ): Response<CurrenciesRateDto>
}
