/*
 * Declares the Retrofit suspend endpoints for offer groups, offers, partners and categories, news,
 * disclaimers, investor settings, digital-profile session and authorization, fund sell discounts
 * and several dashboard lookups. Retrofit generates the implementation, and each call suspends
 * until the HTTP exchange finishes. Each call returns the raw Response, so a non-2xx status
 * arrives as an unsuccessful Response with a null body rather than as an exception, while
 * transport failures are thrown. Every path starts with a slash, so Retrofit resolves it against
 * the host of the base URL and drops any path the base URL carries. Nullable query arguments
 * default to null and are left out of the URL when null.
 */
package ru.zensabex.data.open_api

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.data.open_model.AlfaWealthCategoryOpenDto
import ru.zensabex.data.open_model.AlfaWealthClientOfferOpenDto
import ru.zensabex.data.open_model.AlfaWealthOfferOpenDto
import ru.zensabex.data.open_model.AlfaWealthOffersGroupWidgetOpenDto
import ru.zensabex.data.open_model.AlfaWealthOffersGroupsOpenDto
import ru.zensabex.data.open_model.AlfaWealthOffersOpenDto
import ru.zensabex.data.open_model.AlfaWealthPartnersOpenDto
import ru.zensabex.data.open_model.ClientOffersGroupDtoOpenDto
import ru.zensabex.data.open_model.DPResultOpenDto
import ru.zensabex.data.open_model.DPSessionOpenDto
import ru.zensabex.data.open_model.DisclaimerCommonOpenDto
import ru.zensabex.data.open_model.FundSellDiscountOpenDto
import ru.zensabex.data.open_model.GetShowcaseDfa200ResponseOpenDto
import ru.zensabex.data.open_model.IISActiveOpenDto
import ru.zensabex.data.open_model.ManagerOpenDto
import ru.zensabex.data.open_model.NewsContainerOpenDto
import ru.zensabex.data.open_model.NewsContentsOpenDto
import ru.zensabex.data.open_model.PifSellReasonOpenDto
import ru.zensabex.data.open_model.ShowcaseIduOpenDto
import ru.zensabex.data.open_model.YandexPromoOpenDto

interface DefaultApi {

    /**
     * id is URL-encoded into the path, so a value containing a slash stays one segment instead of
     * changing the route.
     */
    @GET("/alfa-wealth/client/offers-groups/{id}")
    suspend fun alfaWealthOffersGroup(@Path("id") id: String): Response<ClientOffersGroupDtoOpenDto>

    @GET("/alfa-wealth/client/offers-groups/widget/{position}")
    suspend fun alfaWealthOffersGroupWidget(@Path("position") position: String): Response<AlfaWealthOffersGroupWidgetOpenDto>

    /**
     * pageSize and pageNumber are sent as decimal text; with all four arguments left null the
     * request goes to the bare path with no query string.
     */
    @GET("/alfa-wealth/client/offers-groups")
    suspend fun alfaWealthOffersGroups(
        @Query("search") search: String? = null,
        @Query("pageSize") pageSize: Long? = null,
        @Query("pageNumber") pageNumber: Long? = null,
        @Query("position") position: String? = null
    ): Response<AlfaWealthOffersGroupsOpenDto>

    /**
     * state and code ride as query parameters of a GET, and if both are null the request is sent
     * with no parameters at all.
     */
    @GET("/security/dp/api/esia-auth/auth-redirect")
    suspend fun authorizeDigitalProfile(
        @Query("state") state: String? = null,
        @Query("code") code: String? = null
    ): Response<DPResultOpenDto>

    /**
     * The settings travel only in the query string of a PUT with no body, and only non-null
     * arguments are sent, so changeInvestorSettings(showChart = false) produces just
     * ?showChart=false. Response<Unit> discards any reply body, so success can be read only from
     * the status code.
     */
    @PUT("/investor-service/settings")
    suspend fun changeInvestorSettings(
        @Query("tradingMode") tradingMode: String? = null,
        @Query("currencyPortfolio") currencyPortfolio: String? = null,
        @Query("showChart") showChart: Boolean? = null,
        @Query("showProducts") showProducts: Boolean? = null,
        @Query("periodPortfolio") periodPortfolio: String? = null,
        @Query("periodPortfolioStart") periodPortfolioStart: String? = null,
        @Query("periodPortfolioEnd") periodPortfolioEnd: String? = null,
        @Query("showTaxDeduction") showTaxDeduction: Boolean? = null,
        @Query("chartNoPortfolio") chartNoPortfolio: Boolean? = null,
        @Query("chartInterval") chartInterval: String? = null,
        @Query("showDfa") showDfa: Boolean? = null
    ): Response<Unit>

    @GET("/security/dp")
    suspend fun createDigitalProfileSession(
        @Query("sessionId") sessionId: String? = null,
        @Query("appsflyerId") appsflyerId: String? = null
    ): Response<DPSessionOpenDto>

    /**
     * Each element of codes becomes its own codes parameter, so listOf("a", "b") yields
     * ?codes=a&codes=b; an empty list sends no codes parameter at all.
     */
    @GET("/disclaimers/common")
    suspend fun disclaimersCommon(@Query("codes") codes: List<String>): Response<List<DisclaimerCommonOpenDto>>

    @GET("/agreements")
    suspend fun getAgreements(): Response<List<String>>

    @GET("/alfa-wealth/categories")
    suspend fun getAlfaWealthCategories(
        @Query("active") active: Boolean? = null,
        @Query("activeOfferPosition") activeOfferPosition: String? = null
    ): Response<List<AlfaWealthCategoryOpenDto>>

    @GET("/alfa-wealth/client/offers/{offerId}")
    suspend fun getAlfaWealthClientOffer(@Path("offerId") offerId: String): Response<AlfaWealthClientOfferOpenDto>

    /**
     * id selects the offer in the path, while the same active, preview, paging and position
     * filters as getAlfaWealthOffers go in the query.
     */
    @GET("/alfa-wealth/offers/{id}")
    suspend fun getAlfaWealthOffer(
        @Path("id") id: String,
        @Query("active") active: Boolean? = null,
        @Query("preview") preview: Boolean? = null,
        @Query("pageSize") pageSize: Long? = null,
        @Query("pageNumber") pageNumber: Long? = null,
        @Query("position") position: String? = null
    ): Response<AlfaWealthOfferOpenDto>

    @GET("/alfa-wealth/offers")
    suspend fun getAlfaWealthOffers(
        @Query("active") active: Boolean? = null,
        @Query("preview") preview: Boolean? = null,
        @Query("pageSize") pageSize: Long? = null,
        @Query("pageNumber") pageNumber: Long? = null,
        @Query("position") position: String? = null
    ): Response<AlfaWealthOffersOpenDto>

    @GET("/alfa-wealth/partners")
    suspend fun getAlfaWealthPartners(
        @Query("active") active: Boolean? = null,
        @Query("preview") preview: Boolean? = null,
        @Query("activeOfferPosition") activeOfferPosition: String? = null,
        @Query("position") position: String? = null
    ): Response<AlfaWealthPartnersOpenDto>

    @GET("/investor-service/special/feature")
    suspend fun getFeatures(): Response<List<String>>

    /**
     * amount is formatted with Double's toString, so 1500.0 is sent as amount=1500.0, and 10 000
     * 000.0 would appear in exponent form as 1.0E7.
     */
    @GET("/fund-service/fund-sell-discounts")
    suspend fun getFundSellDiscounts(
        @Query("fundId") fundId: Long? = null,
        @Query("accountNumber") accountNumber: String? = null,
        @Query("amount") amount: Double? = null
    ): Response<FundSellDiscountOpenDto>

    @GET("/investor-service/manager")
    suspend fun getManager(): Response<ManagerOpenDto>

    /**
     * ids, typeIds, fundIds, strategyIds and isins are single strings passed through unchanged, so
     * any joining of several values is up to the caller; authorizationZoneIds and channelIds
     * accept only one Long each.
     */
    @GET("/news-platform/news")
    suspend fun getNews(
        @Query("ids") ids: String? = null,
        @Query("active") active: Boolean? = null,
        @Query("position") position: Long? = null,
        @Query("typeIds") typeIds: String? = null,
        @Query("fundIds") fundIds: String? = null,
        @Query("strategyIds") strategyIds: String? = null,
        @Query("authorizationZoneIds") authorizationZoneIds: Long? = null,
        @Query("channelIds") channelIds: Long? = null,
        @Query("isins") isins: String? = null,
        @Query("preview") preview: Boolean? = null
    ): Response<NewsContainerOpenDto>

    /**
     * Takes the same filters as getNews, but newsId is a required path segment and the reply is
     * read as NewsContentsOpenDto.
     */
    @GET("/news-platform/news/{newsId}")
    suspend fun getNewsId(
        @Path("newsId") newsId: String,
        @Query("active") active: Boolean? = null,
        @Query("position") position: Long? = null,
        @Query("typeIds") typeIds: String? = null,
        @Query("fundIds") fundIds: String? = null,
        @Query("strategyIds") strategyIds: String? = null,
        @Query("authorizationZoneIds") authorizationZoneIds: Long? = null,
        @Query("channelIds") channelIds: Long? = null,
        @Query("isins") isins: String? = null,
        @Query("preview") preview: Boolean? = null
    ): Response<NewsContentsOpenDto>

    @GET("/dashboard-service/sell-reasons")
    suspend fun getSellReasons(): Response<List<PifSellReasonOpenDto>>

    /**
     * preview is non-null with no default, so it is always sent, as preview=true or preview=false.
     */
    @GET("/abaccount-service/dfa/placement")
    suspend fun getShowcaseDfa(@Query("preview") preview: Boolean): Response<GetShowcaseDfa200ResponseOpenDto>

    /**
     * amount has no default and is non-null, so it is always in the query; because it follows two
     * defaulted parameters, a caller that skips strategyId or fundId must pass it by name, as in
     * getYandexPromo(amount = 1000).
     */
    @GET("/dashboard-service/ya-calc")
    suspend fun getYandexPromo(
        @Query("strategyId") strategyId: Long? = null,
        @Query("fundId") fundId: Long? = null,
        @Query("amount") amount: Long
    ): Response<YandexPromoOpenDto>

    @GET("/contract-service/v2/active-iis")
    suspend fun iisActive(): Response<IISActiveOpenDto>

    @GET("/dashboard-service/showcase-idu")
    suspend fun showcaseIdu(): Response<ShowcaseIduOpenDto>
}
