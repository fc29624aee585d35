/*
 * Declares the Retrofit endpoints for the wealth offers feature: categories, offer groups, their
 * filters, banner widgets, single offers, partners and two client actions. Each call is a suspend
 * function returning Response, so non-2xx status codes reach the caller as values rather than
 * exceptions. Network failures can still throw. Every path begins with "/", so Retrofit resolves
 * it from the host root and ignores any path in the base URL.
 */
package ru.zensabex.alfa_wealth.data

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthBannerDto
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthCategoryDto
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthFiltersDto
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthFiltersRequest
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthInterestRequest
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthOfferGroupDto
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthOfferGroupsDto
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthPartnersDto
import ru.zensabex.alfa_wealth.data.dto.ShortAlfaWealthOfferDto

interface AlfaWealthApi {

    /**
     * Active defaults to true, so the query always sends active=true unless the caller overrides
     * it.
     */
    @GET("/alfa-wealth/categories")
    suspend fun getAlfaWealthCategories(
        @Query("activeOfferPosition") position: String,
        @Query("active") active: Boolean = true
    ): Response<List<AlfaWealthCategoryDto>>

    @GET("/alfa-wealth/client/offers-groups")
    suspend fun getAlfaWealthOfferGroups(@Query("position") position: String): Response<AlfaWealthOfferGroupsDto>

    @GET("/alfa-wealth/client/offers-groups/{groupId}/offers-filters")
    suspend fun getAlfaWealthFilters(
        @Path("groupId") groupId: Long
    ): Response<AlfaWealthFiltersDto>

    /**
     * Applying filters uses POST so the filter set travels in the body, and the group id here is a
     * String.
     */
    @POST("/alfa-wealth/client/offers-groups/{id}")
    suspend fun getAlfaWealthGroupWithFilters(
        @Path("id") id: String,
        @Body body: AlfaWealthFiltersRequest
    ): Response<AlfaWealthOfferGroupDto>

    /**
     * Here the position is a path segment, whereas the other calls send position as a query
     * parameter.
     */
    @GET("/alfa-wealth/client/offers-groups/widget/{position}")
    suspend fun getAlfaWealthBannerData(@Path("position") position: String): Response<AlfaWealthBannerDto>

    @GET("/alfa-wealth/client/offers/{id}")
    suspend fun getAlfaWealthOfferById(@Path("id") id: Long): Response<ShortAlfaWealthOfferDto>

    /**
     * Void responses carry no body, so callers can judge success only by the status code.
     */
    @PUT("/alfa-wealth/client/offers/{id}/status/seen")
    suspend fun sendOfferSeen(@Path("id") id: Long): Response<Void>

    @POST("/alfa-wealth/requests")
    suspend fun sendInterestShown(@Body body: AlfaWealthInterestRequest): Response<Void>

    /**
     * Both preview and active default to true and are always sent.
     */
    @GET("/alfa-wealth/partners")
    suspend fun getAlfaWealthPartners(
        @Query("position") position: String,
        @Query("preview") preview: Boolean = true,
        @Query("active") active: Boolean = true
    ): Response<AlfaWealthPartnersDto>

}
