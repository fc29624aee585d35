/*
 * Declares the client's HTTP endpoints as a Retrofit service interface, plus the shared name of
 * the token query parameter. Retrofit builds the implementation at runtime, and each suspend
 * method sends one request and returns a Response. HTTP error statuses come back as values to
 * check, not exceptions, while transport failures still throw. Nullable query arguments left at
 * null are dropped from the URL, so one method can serve several filter combinations. Paths with a
 * leading slash resolve from the host root and the others resolve under the base URL path.
 */
package ru.zensabex.lk.data.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import ru.zensabex.data.dto.AcquiringOrdersDto
import ru.zensabex.lk.data.network.dto.AcquiringMerchantDto
import ru.zensabex.lk.data.network.dto.ActiveIis3Dto
import ru.zensabex.lk.data.network.dto.ActiveIisDto
import ru.zensabex.lk.data.network.dto.AnalyticsCrmIdDto
import ru.zensabex.lk.data.network.dto.AppUpdateInfoDto
import ru.zensabex.lk.data.network.dto.AvailableToExchangeStrategiesDto
import ru.zensabex.lk.data.network.dto.ClientPhoneStatusDto
import ru.zensabex.lk.data.network.dto.CreatePasswordRequest
import ru.zensabex.lk.data.network.dto.DeductionInfoDto
import ru.zensabex.lk.data.network.dto.DeductionRequestDto
import ru.zensabex.lk.data.network.dto.DefaultAmountDto
import ru.zensabex.lk.data.network.dto.DisclaimerDto
import ru.zensabex.lk.data.network.dto.DocumentsStatusDto
import ru.zensabex.lk.data.network.dto.FundPurchaseDto
import ru.zensabex.lk.data.network.dto.IisDocumentYearsDto
import ru.zensabex.lk.data.network.dto.InnDto
import ru.zensabex.lk.data.network.dto.IntermediateBannerInfoDto
import ru.zensabex.lk.data.network.dto.InvestorDto
import ru.zensabex.lk.data.network.dto.NeedConsultRequest
import ru.zensabex.lk.data.network.dto.OrderStatusDto
import ru.zensabex.lk.data.network.dto.PersonalSuggestionsDto
import ru.zensabex.lk.data.network.dto.ProductPurchaseDto
import ru.zensabex.lk.data.network.dto.ProductViewDateDto
import ru.zensabex.lk.data.network.dto.ProposalResponseDto
import ru.zensabex.lk.data.network.dto.PushSubscriptionDto
import ru.zensabex.lk.data.network.dto.RecoveryInfoDto
import ru.zensabex.lk.data.network.dto.ShortInvestorDto
import ru.zensabex.lk.data.network.dto.T0GlobalAvailabilityDto
import ru.zensabex.lk.data.network.dto.YandexCashbackDto
import ru.zensabex.lk.data.network.dto.deduction.DeductionDto
import ru.zensabex.lk.data.network.dto.history.PortfolioCommissionsOperationsDto
import ru.zensabex.lk.data.network.dto.news.NewsDto
import ru.zensabex.lk.data.network.dto.news.NewsPreviewResponseDto
import ru.zensabex.lk.data.network.dto.news.NewsResponseDto
import ru.zensabex.lk.data.network.dto.sbp.AvailableSbpDto
import ru.zensabex.lk.data.network.dto.sbp.SbpPaymentOrderDto
import ru.zensabex.lk.data.network.dto.sbp.SbpPaymentResultDto
import ru.zensabex.lk.data.network.dto.stories.StoryDto
import ru.zensabex.lk.data.network.request.ChangePasswordRequest
import ru.zensabex.lk.data.network.request.ExchangeRequest
import ru.zensabex.lk.data.network.request.NotifyNeedEmailRequest
import ru.zensabex.lk.data.network.request.PlatformLogRequest
import ru.zensabex.lk.data.network.request.ProductsRequest
import ru.zensabex.lk.data.network.request.ProposalRequest
import ru.zensabex.lk.data.network.request.PurchaseRequestDto
import ru.zensabex.lk.data.network.request.PushSubscriptionRequest
import ru.zensabex.lk.data.network.request.RateRequest
import ru.zensabex.lk.data.network.request.SbpPaymentStatusRequest
import ru.zensabex.lk.data.network.request.StoryRequest
import ru.zensabex.lk.data.network.request.StrategyChangeRequest
import ru.zensabex.lk.position.data.network.dto.assets.AssetsBondDto
import ru.zensabex.lk.position.data.network.dto.assets.AssetsHistoryDto

/**
 * Methods returning Response<Void> have no body to read, so success is judged only by the status
 * code. Many methods take an optional token sent as the access_token query parameter. This lets a
 * caller authorise one request through the URL, and when the token is null the parameter is left
 * out.
 */
interface Api {
    /**
     * Here the token is a non-null String, so the access_token parameter is always present, unlike
     * most optional-token methods below.
     */
    @POST("security/create-password")
    suspend fun createPass(
        @Body request: CreatePasswordRequest,
        @Query(ACCESS_TOKEN_PARAM) token: String
    ): Response<Void>

    /**
     * The relative URL already carries a valueless password flag, and Retrofit keeps it in the
     * query. changeExtraLogin uses the same path with a different flag, so only the flag tells the
     * two updates apart.
     */
    @PUT("security/login?password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<Void>

    /**
     * The body is a raw RequestBody, so the caller picks its media type and encoding and no
     * converter touches it.
     */
    @PUT("security/login?extraLogin")
    suspend fun changeExtraLogin(@Body body: RequestBody): Response<Void>

    /**
     * Every setting is nullable with a null default, so only arguments passed non-null reach the
     * query. For example, changeInvestorSettings(showChart = true) sends just showChart=true.
     * Several Kotlin names differ from their wire keys (showClosedProducts is sent as
     * showProducts, periodId as chartInterval), so match server fields by the query key.
     */
    @PUT("investor-service/settings")
    suspend fun changeInvestorSettings(
        @Query("tradingMode") tradingMode: String? = null,
        @Query("currencyPortfolio") currencyPortfolio: String? = null,
        @Query("showChart") showChart: Boolean? = null,
        @Query("showProducts") showClosedProducts: Boolean? = null,
        @Query("reportCurrency") reportCurrency: String? = null,
        @Query("chartInterval") periodId: String? = null,
        @Query("periodPortfolioStart") periodFrom: String? = null,
        @Query("periodPortfolioEnd") periodTo: String? = null,
        @Query("chartNoPortfolio") chartDefaultTabDynamic: Boolean? = null,
        @Query("showDfa") showDfa: Boolean? = null,
    ): Response<Void>

    /**
     * The token is required here, so the check is always made for an explicitly given token.
     */
    @GET("security/check")
    suspend fun checkPersonalData(@Query(ACCESS_TOKEN_PARAM) token: String): Response<ShortInvestorDto>

    /**
     * A HEAD request gets only a status and headers back, so the Response never carries a body. A
     * null scope sends no scope parameter.
     */
    @HEAD("security/otc")
    suspend fun getCode(
        @Query("scope") scope: String?,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<Void>

    /**
     * The phone is sent as given in the query, with no formatting applied here.
     */
    @GET("security/user-split")
    suspend fun getPhoneStatus(@Query("phone") phone: String): Response<ClientPhoneStatusDto>

    /**
     * code and fundIds are single strings, so a caller with several fund ids joins them itself
     * before the call.
     */
    @GET("disclaimers/mf")
    suspend fun getDisclaimersByFund(
        @Query("code") code: String,
        @Query("fundIds") fundIds: String,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<List<DisclaimerDto>>

    /**
     * codes is one string, so several codes must be joined by the caller as the server expects.
     */
    @GET("disclaimers/common")
    suspend fun getStaticDisclaimer(
        @Query("codes") codes: String,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<List<DisclaimerDto>>

    /**
     * positions is required and sent as one string.
     */
    @GET("crm/banners")
    suspend fun getBanners(
        @Query("positions") positions: String,
    ): Response<List<IntermediateBannerInfoDto>>

    /**
     * No parameters are declared, so which investor is returned depends on whatever the HTTP
     * client attaches to the request.
     */
    @GET("investor-service/investor")
    suspend fun getInvestor(): Response<InvestorDto>

    /**
     * The static mobileapp2crm header is added to every call of this method, as it is for
     * getProposal and sendProposal. The event payload is a raw RequestBody whose format the caller
     * fixes.
     */
    @POST("crmevents")
    @Headers("mobileapp2crm: true")
    suspend fun sendCrmEvent(
        @Query("eventTypeId") id: String,
        @Body body: RequestBody,
    ): Response<AnalyticsCrmIdDto>

    /**
     * The leading slash makes this path resolve from the host root instead of under the base URL
     * path.
     */
    @POST("/notification/subscriptions")
    suspend fun savePushId(
        @Body body: PushSubscriptionRequest,
        @Query(ACCESS_TOKEN_PARAM) accessToken: String? = null
    ): Response<PushSubscriptionDto>

    /**
     * Recovery data travels as query parameters on a POST with no body. login and phone are
     * optional and dropped when null, while documentSeries, documentNumber and code are always
     * sent.
     */
    @POST("/security/recovery")
    suspend fun securityRecovery(
        @Query("login") login: String? = null,
        @Query("phone") phone: String? = null,
        @Query("documentSeries") documentSeries: String,
        @Query("documentNumber") documentNumber: String,
        @Query("code") code: String,
    ): Response<RecoveryInfoDto>

    /**
     * Takes the same document fields as securityRecovery but no login or code. The value it
     * triggers is the one later given as code there.
     */
    @POST("/security/recovery/otc")
    suspend fun getRecoveryCode(
        @Query("phone") phone: String? = null,
        @Query("documentSeries") documentSeries: String,
        @Query("documentNumber") documentNumber: String,
    ): Response<Void>

    /**
     * The result is parsed into AppUpdateInfoDto with no parameters sent.
     */
    @GET("special/mobile-version-restrictions")
    suspend fun getAppUpdateInfo(): Response<AppUpdateInfoDto>

    /**
     * The review goes as a JSON body through the converter.
     */
    @POST("/mobile-app-reviews")
    suspend fun sendAppReviews(@Body request: RateRequest): Response<Void>

    /**
     * List arguments expand into one repeated key per element, so newsIds = [5, 7] gives
     * ids=5&ids=7. String filters are sent as given. productId and productIds both map to the
     * productIds key, so passing both sends two productIds parameters. preview, channelIds and
     * active have non-null defaults, so they are always in the query.
     */
    @GET("news-platform/news")
    suspend fun getNews(
        @Query("productIds") productId: Long? = null,
        @Query("ids") newsIds: List<Long>? = null,
        @Query("issuerIds") issuerIds: List<String>? = null,
        @Query("industryIds") industryIds: List<String>? = null,
        @Query("authorizationZoneIds") zone: Int? = null,
        @Query("typeIds") newsTypeId: String? = null,
        @Query("authorIds") authorIds: String? = null,
        @Query("pageSize") count: Long? = null,
        @Query("pageNumber") startIndex: Long? = null,
        @Query("productIds") productIds: String? = null,
        @Query("sourceIds") sourceIds: String? = null,
        @Query("iptcIds") iptcIds: String? = null,
        @Query("position") position: Int? = null,
        @Query("fundIds") fundId: String? = null,
        @Query("strategyIds") strategyId: String? = null,
        @Query("preview") preview: Boolean = false,
        @Query("channelIds") channelIds: String = "3",
        @Query("active") active: Boolean = true
    ): Response<NewsResponseDto>

    /**
     * Hits the same endpoint as getNews, but preview defaults to true and the result parses into
     * NewsPreviewResponseDto. It adds an isins filter and sends publicationTypeIds under the
     * iptcIds key.
     */
    @GET("news-platform/news")
    suspend fun getPreviewNews(
        @Query("productIds") productId: Long? = null,
        @Query("ids") newsIds: List<Long>? = null,
        @Query("issuerIds") issuerIds: List<String>? = null,
        @Query("industryIds") industryIds: List<String>? = null,
        @Query("authorizationZoneIds") authorizationZones: Int? = null,
        @Query("typeIds") newsTypeId: String? = null,
        @Query("authorIds") authorIds: String? = null,
        @Query("pageSize") count: Long? = null,
        @Query("pageNumber") startIndex: Long? = null,
        @Query("productIds") productIds: String? = null,
        @Query("fundIds") fundIds: String? = null,
        @Query("strategyIds") strategyIds: String? = null,
        @Query("sourceIds") sourceIds: String? = null,
        @Query("iptcIds") publicationTypeIds: String? = null,
        @Query("isins") isin: String? = null,
        @Query("preview") preview: Boolean = true,
        @Query("channelIds") channelIds: String = "3",
        @Query("active") active: Boolean = true
    ): Response<NewsPreviewResponseDto>

    /**
     * newsId is substituted into the path segment.
     */
    @GET("news-platform/news/{newsId}")
    suspend fun getSingleNews(@Path("newsId") newsId: Long): Response<NewsDto>

    /**
     * The raw ResponseBody is not converted, so the caller reads the PDF bytes and must close the
     * body.
     */
    @GET("news-platform/pdf/news/{newsId}")
    suspend fun getNewsPdf(@Path("newsId") newsId: Long): Response<ResponseBody>

    /**
     * The JSON object is parsed into a plain string-to-string map.
     */
    @GET("news-platform/texts")
    suspend fun getPlatformStrings(): Response<Map<String, String>>

    //API для метрики
    @POST("eventslog")
    suspend fun sendEvent(@Query("event") event: String, @Body data: Map<String, String>): Response<Void>

    /**
     * A null token leaves the query empty.
     */
    @GET("contract-service/active-iis")
    suspend fun getActiveIis(@Query(ACCESS_TOKEN_PARAM) token: String? = null,): Response<ActiveIisDto>

    /**
     * This is the v2 variant. Its leading slash resolves from the host root, unlike getActiveIis.
     */
    @GET("/contract-service/v2/active-iis")
    suspend fun getActiveIis3(@Query(ACCESS_TOKEN_PARAM) token: String? = null): Response<ActiveIis3Dto>

    /**
     * years expands into a repeated years key per element.
     */
    @GET("am/contracts/deduction/documents/info")
    suspend fun getIisDocumentsYears(
        @Query("years") years: List<String>
    ): Response<IisDocumentYearsDto>

    @GET("am/contracts/deduction/documents/file")
    @Streaming
    fun getIisDocumentArchive(
        @Query("years") years: List<String>
    ): Call<ResponseBody>

    /**
     * No parameters; the result parses into PersonalSuggestionsDto.
     */
    @GET("ads/personal-suggestion")
    suspend fun getPersonalOffers(): Response<PersonalSuggestionsDto>

    /**
     * clientId and service are both required and always sent.
     */
    @GET("proposals")
    @Headers("mobileapp2crm: true")
    suspend fun getProposal(
        @Query("clientId") clientId: String,
        @Query("service") service: Int,
    ): Response<ProposalResponseDto>

    /**
     * The proposal goes as a JSON body along with the static header.
     */
    @POST("proposals")
    @Headers("mobileapp2crm: true")
    suspend fun sendProposal(@Body request: ProposalRequest): Response<Void>

    /**
     * All payment data goes as query parameters. amount and currency are always sent and the rest
     * only when non-null. googleToken is sent as paymentToken and paymentSystem as payType.
     */
    @POST("acquiring/orders")
    suspend fun acquiringOrder(
        @Query("amount") amount: Long,
        @Query("currency") currency: String,
        @Query("fundRequestId") fundRequestId: Long? = null,
        @Query("contractId") contractId: Long? = null,
        @Query("payType") paymentSystem: String? = null,
        @Query("bindingId") bindingId: String? = null,
        @Query("paymentToken") googleToken: String? = null,
        @Query("refund") refund: Boolean? = null,
        @Query(ACCESS_TOKEN_PARAM) accessToken: String? = null
    ): Response<AcquiringOrdersDto>

    /**
     * orderId fills the path; the token is optional.
     */
    @GET("acquiring/orders/{orderId}")
    suspend fun acquiringOrderStatus(
        @Path("orderId") orderId: Long,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null
    ): Response<OrderStatusDto>

    /**
     * Both filters are optional, so with neither set the request has no query at all.
     */
    @GET("acquiring/merchants")
    suspend fun getMerchatId(
        @Query("fundRequestId") fundRequestId: Long? = null,
        @Query("contractId") contractId: Long? = null,
    ): Response<AcquiringMerchantDto>


    /**
     * The body is a bare JSON array of Long values.
     */
    @GET("products/history")
    suspend fun getLastSeeProducts(@Query("crmId") id: String): Response<List<Long>>

    /**
     * ProductViewDateDto is serialised as the JSON body.
     */
    @POST("products/history")
    suspend fun sendViewDateProduct(@Body body: ProductViewDateDto): Response<Void>

    /**
     * fundId and strategyId are nullable but have no defaults, so callers must name them and pass
     * null to omit them. amount is always sent.
     */
    @GET("dashboard-service/ya-calc")
    suspend fun getYandexCashback(
        @Query("fundId") fundId: String?,
        @Query("strategyId") strategyId: String?,
        @Query("amount") amount: Long,
    ): Response<YandexCashbackDto>

    /**
     * Both parameters are optional and dropped when null.
     */
    @GET("dashboard-service/deduction")
    suspend fun getDeduction(
        @Query("contractId") contractId: Long? = null,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<DeductionDto>

    /**
     * The log entry goes as a JSON body.
     */
    @POST("platformlog")
    suspend fun sendClientErrorLog(@Body log: PlatformLogRequest): Response<Void>

    /**
     * The id fills the path and visibility is sent as true or false.
     */
    @PUT("dashboard-service/deduction/{id}")
    suspend fun updateDeductionVisibility(
        @Path("id") id: Long,
        @Query("visibility") visibility: Boolean
    ): Response<Void>

    /**
     * Fetches the exchange variants for one contract, addressed by id in the path.
     */
    @GET("/am/contracts/{contractId}/strategy-exchange-variants")
    suspend fun getDuExchangeOptions(
        @Path("contractId") contractId: Long
    ): Response<AvailableToExchangeStrategiesDto>

    /**
     * This PUT goes to the contract path from the host root, carrying the chosen strategy in a
     * StrategyChangeRequest body.
     */
    @PUT("/am/contracts/{contractId}")
    suspend fun duExchange(
        @Path("contractId") contractId: Long,
        @Body request: StrategyChangeRequest
    ): Response<Void>

    /**
     * Uses POST to fetch a list, with the filter in the JSON body.
     */
    @POST("requests/applications")
    suspend fun getRequests(
        @Body request: ProductsRequest,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<List<ProductPurchaseDto>>

    /**
     * The multipart form of signProducts. The serialised request is sent as the part named
     * request. The two file parts have no name in the annotation, so each MultipartBody.Part must
     * already carry its own disposition. Both files are required.
     */
    @Multipart
    @POST("requests/purchases")
    suspend fun signProductsAttachments(
        @Part("request") request: RequestBody,
        @Part file1: MultipartBody.Part,
        @Part file2: MultipartBody.Part,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<List<ProductPurchaseDto>>

    /**
     * Same URL as signProductsAttachments, but the request is a single JSON body with no files.
     */
    @POST("requests/purchases")
    suspend fun signProducts(
        @Body requestCollection: PurchaseRequestDto,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<List<ProductPurchaseDto>>

    /**
     * The reply is a list, so one request can yield several DeductionInfoDto entries.
     */
    @POST("tax-deductions/requests")
    suspend fun taxDeductionRequest(
        @Body body: DeductionRequestDto,
    ): Response<List<DeductionInfoDto>>

    /**
     * The token is required, and plain defaults to false but is always sent.
     */
    @GET("special/person-inn")
    suspend fun getInn(
        @Query(ACCESS_TOKEN_PARAM) token: String,
        @Query("plain") plain: Boolean = false,
    ): Response<InnDto>

    /**
     * The body is parsed as a bare boolean. A null fundId drops targetFundId.
     */
    @GET("mf/documents-required")
    suspend fun getFundDocumentsRequired(
        @Query("type") type: String,
        @Query("targetFundId") fundId: Long? = null,
    ): Response<Boolean>

    /**
     * No parameters; returns the document status as a DocumentsStatusDto.
     */
    @GET("investor/document/status")
    suspend fun getInvestorDocumentsStatus(
    ): Response<DocumentsStatusDto>

    /**
     * strategyIds is one string, so the caller joins several ids.
     */
    @GET("disclaimers/am")
    suspend fun getDisclaimersStrategy(
        @Query("code") code: String,
        @Query("strategyIds") strategyIds: String,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<List<DisclaimerDto>>

    /**
     * The request goes as a JSON body.
     */
    @POST("alfa-wealth/needconsult")
    suspend fun needConsult(@Body request: NeedConsultRequest): Response<Void>

    /**
     * The leading slash resolves this path from the host root, unlike needConsult.
     */
    @POST("/alfa-wealth/consult/campaign")
    suspend fun notifyByEmail(@Body request: NotifyNeedEmailRequest): Response<Void>

    /**
     * storyId fills the path and the review data goes in the body.
     */
    @POST("stories/{storyId}/review")
    suspend fun saveStory(
        @Path("storyId") storyId: Long,
        @Body body: StoryRequest
    ): Response<Void>

    /**
     * Most keys are snake_case but storyIds is not. Each filter is dropped when null, so a call
     * with no arguments sends no query.
     */
    @GET("stories")
    suspend fun getStories(
        @Query("product_ids") productIds: String? = null,
        @Query("client_only") clientOnly: Boolean? = null,
        @Query("story_categories") storyCategories: String? = null,
        @Query("client_segment") clientSegment: String? = null,
        @Query("favorite") favorite: Boolean? = null,
        @Query("storyIds") storyIds: String? = null
    ): Response<List<StoryDto>>

    /**
     * subscriptionEnabled is a String rather than a Boolean, so the caller decides the exact text
     * sent. applicationCodeName defaults to the app's package name.
     */
    @PUT("/notification/subscriptions/status")
    suspend fun updatePushSubscriptionStatus(
        @Query("applicationCodeName") applicationCodeName: String = "ru.zensabex.lk",
        @Query("subscriptionEnabled") subscriptionEnabled: String
    ): Response<PushSubscriptionDto>

    /**
     * Returns a single DisclaimerDto, unlike the other disclaimer endpoints, which return lists.
     */
    @GET("disclaimers/mf-exchange")
    suspend fun getExchangeDisclaimer(
        @Query("sourceFundId") sourceFundId: Long,
        @Query("targetFundId") targetFundId: Long,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<DisclaimerDto>

    /**
     * The URL carries a valueless exchange flag, as in the login paths above.
     */
    @POST("mf/requests?exchange")
    suspend fun fundExchange(@Body request: ExchangeRequest): Response<FundPurchaseDto>

    /**
     * The multipart variant takes the same part layout as signProductsAttachments but has no token
     * parameter.
     */
    @Multipart
    @POST("mf/requests?exchange")
    suspend fun fundExchangeWithAttachments(
        @Part("request") request: RequestBody,
        @Part file1: MultipartBody.Part,
        @Part file2: MultipartBody.Part,
    ): Response<FundPurchaseDto>

    /**
     * No parameters; the result parses into T0GlobalAvailabilityDto.
     */
    @GET("special/portfolio-params")
    suspend fun getT0GlobalAvailability(): Response<T0GlobalAvailabilityDto>

    /**
     * fundId and strategyId are nullable without defaults, so callers must pass them explicitly.
     * devicePlatform defaults to ANDROID and is always sent.
     */
    @GET("products/default-price")
    suspend fun getDefaultAmount(
        @Query("screen") screen: String,
        @Query("fundId") fundId: Long?,
        @Query("strategyId") strategyId: Long?,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
        @Query("devicePlatform") devicePlatform: String = "ANDROID"
    ): Response<DefaultAmountDto>

    /**
     * orderId fills the path. success defaults to true and, being non-null, is always in the
     * query.
     */
    @GET("acquiring/orders/{orderId}/cb?orderId=")
    suspend fun confirmPayment(
        @Path("orderId") orderId: Long,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
        @Query("success") success: Boolean = true
    ): Response<Void>

    /**
     * The token has no default, so every caller must pass it, even as null.
     */
    @POST("acquiring/sbp/orders")
    suspend fun getSbpPaymentOrder(
        @Body request: SbpPaymentStatusRequest,
        @Query(ACCESS_TOKEN_PARAM) token: String?
    ): Response<SbpPaymentOrderDto>

    /**
     * orderId and qrId are both required and sent as query parameters.
     */
    @GET("acquiring/sbp/orders/status")
    suspend fun getSbpPaymentStatus(
        @Query("orderId") orderId: Long,
        @Query("qrId") qrId: String,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null
    ): Response<SbpPaymentResultDto>

    /**
     * No parameters; the result parses into AvailableSbpDto.
     */
    @GET("acquiring/sbp/available-banks")
    suspend fun getAvailableSbp(): Response<AvailableSbpDto>

    /**
     * isin is required and sent as given.
     */
    @GET("am/assets/bonds")
    suspend fun getAssetBonds(
        @Query("isin") isin: String,
    ): Response<AssetsBondDto>

    /**
     * dateFrom and dateTo are plain strings, so their format is set entirely by the caller.
     */
    @GET("am/assets/bonds/{assetId}/price-history")
    suspend fun getAssetBondsHistory(
        @Path("assetId") assetId: Long,
        @Query("from") dateFrom: String,
        @Query("to") dateTo: String,
    ): Response<AssetsHistoryDto>

    /**
     * All filters are nullable and dropped when null. pageSize defaults to 0 and pageNumber to 1,
     * and both are always sent as non-null Ints.
     */
    @GET("operation-service/operations")
    suspend fun getPortfolioCommissionsHistory(
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
        @Query("operationTypes") operationTypes: String? = null,
        @Query("contractIds") contractIds: String? = null,
        @Query("pageSize") pageSize: Int = 0,
        @Query("pageNumber") pageNumber: Int = 1,
    ): Response<PortfolioCommissionsOperationsDto>
}

/**
 * A top-level const so it can appear in annotation arguments, which need compile-time constants.
 * Every access_token query in Api reads it, so the wire name changes in one place.
 */
const val ACCESS_TOKEN_PARAM = "access_token"
