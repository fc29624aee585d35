/*
 * Declares the Retrofit contract for the dashboard service: each suspend method maps to one HTTP
 * call and returns a Retrofit Response, so callers check the status and read the body or error
 * themselves instead of catching HTTP errors as exceptions. Retrofit leaves query parameters with
 * null values out of the URL, which makes most optional filters here opt-in. Dates, currencies and
 * criteria travel as plain strings whose format the callers choose, and nothing here validates
 * them.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.zensabex.data.dto.dashboard.StructureItemsDto
import ru.zensabex.lk.data.network.dto.PopupMessageParamsDto
import ru.zensabex.lk.data.network.dto.QualifiedProductInfoDto
import ru.zensabex.lk.data.network.dto.SellWarningParamsDto
import ru.zensabex.lk.data.network.dto.ShowcaseNewProductsHotspotDto
import ru.zensabex.lk.data.network.dto.SpecialConfigDto
import ru.zensabex.lk.data.network.dto.StatusDto
import ru.zensabex.lk.data.network.dto.TariffsDto
import ru.zensabex.lk.data.network.dto.YieldCalculatorDataDto
import ru.zensabex.lk.data.network.dto.portfolio.ClientDashboardDto
import ru.zensabex.lk.data.network.dto.portfolio.ContractIndicatorsDto
import ru.zensabex.lk.data.network.dto.portfolio.ContractInfoDto
import ru.zensabex.lk.data.network.dto.portfolio.FundInfoDto
import ru.zensabex.lk.data.network.dto.portfolio_lite.ClientDashboardLiteDto
import ru.zensabex.lk.data.network.dto.portfolio_v2.ClientDashboardV2Dto
import ru.zensabex.lk.data.network.dto.products.ProductChartValueDto
import ru.zensabex.lk.data.network.dto.products.ProductValueQuotationDto
import ru.zensabex.lk.data.network.request.MultiProductStructureRequest
import ru.zensabex.lk.position.data.network.dto.fund_structure.PositionStructureAllDto

interface DashboardApi {

    /**
     * withClosedContracts defaults to true, so a caller that omits it asks for closed contracts as
     * well and must pass false explicitly to leave them out.
     */
    @GET("dashboard-service/contents")
    suspend fun getClientDashboardV1(
        @Query("currency") currency: String,
        @Query("from") fromDate: String,
        @Query("to") toDate: String,
        @Query("withClosedContracts") withClosedContracts: Boolean = true
    ) : Response<ClientDashboardDto>

    /**
     * Sends no query at all, unlike the V1 and V2 variants.
     */
    @GET("dashboard-service/lite/contents")
    suspend fun getClientDashboardLite(
    ) : Response<ClientDashboardLiteDto>

    /**
     * Unlike V1, sends only the date range, with no currency and no withClosedContracts flag.
     */
    @GET("dashboard-service/v2/contents")
    suspend fun getClientDashboardV2(
        @Query("from") from: String,
        @Query("to") to: String
    ): Response<ClientDashboardV2Dto>

    /**
     * groupNeeded is always sent (false by default), while groupAmount appears in the query only
     * when non-null.
     */
    @GET("dashboard-service/funds/{fundId}/share-value-history")
    suspend fun getFundHistoryIndicatorsChart(
        @Path("fundId") fundId: String,
        @Query("currency") currency: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("groupNeeded") groupNeeded: Boolean = false,
        @Query("groupAmount") groupAmount: Int? = null
    ): Response<List<ProductChartValueDto>>

    @GET("dashboard-service/net-asset-value-history")
    suspend fun getPortfolioChartByPeriod(
        @Query("currency") currency: String,
        @Query("from") fromDate: String,
        @Query("to") toDate: String
    ): Response<List<ProductChartValueDto>>

    /**
     * Shares its path with getSellWarningParams and differs only by HTTP method, POST here versus
     * GET there, with no strategyId. Both ids are dropped when null, so a call with neither sends
     * a bare POST.
     */
    @POST("dashboard-service/notification-output")
    suspend fun requestSellWarningConsultation(
        @Query("contractId") contractId: Long? = null,
        @Query("fundId") fundId: Long? = null
    ): Response<StatusDto>

    /**
     * currency and the token sent under the ACCESS_TOKEN_PARAM key may both be null, and each is
     * then left out of the query.
     */
    @GET("dashboard-service/contracts/{contractId}")
    suspend fun getDashboardContractInfo(
        @Path("contractId") contractId: Long,
        @Query("currency") currency: String?,
        @Query(ACCESS_TOKEN_PARAM) token : String?
    ): Response<ContractInfoDto>

    /**
     * Unlike getFundAssetsChart, the id is a String path segment and currency is required.
     */
    @GET("dashboard-service/contracts/{contractId}/net-asset-value-history")
    suspend fun getContractAssetsChart(
        @Path("contractId") contractId: String,
        @Query("currency") currency: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): Response<List<ProductChartValueDto>>

    /**
     * currency defaults to null and is then omitted, so by default only the date range is sent.
     */
    @GET("dashboard-service/funds/{fundId}/net-asset-value-history")
    suspend fun getFundAssetsChart(
        @Path("fundId") fundId: Long,
        @Query("currency") currency: String? = null,
        @Query("from") from: String,
        @Query("to") to: String
    ): Response<List<ProductChartValueDto>>

    /**
     * fundId is a String here, while getFundAssetsChart and getFundStructure take a Long.
     */
    @GET("dashboard-service/funds/{fundId}")
    suspend fun getFundsDetails(
        @Path("fundId") fundId: String,
        @Query(ACCESS_TOKEN_PARAM) token : String?
    ): Response<FundInfoDto>

    /**
     * Only date is required; criteria and currency are dropped when null.
     */
    @GET("dashboard-service/contents/structure")
    suspend fun getCriteriaStructure(
        @Query("date") date: String,
        @Query("criteria") criteria: String? = null,
        @Query("currency") currency: String? = null
    ): Response<StructureItemsDto>

    @GET("dashboard-service/strategies/{strategyId}/structure")
    suspend fun getStrategyStructure(
        @Path("strategyId") strategyId: Long,
        @Query("date") date: String? = null,
        @Query("criteria") criteria: String? = null
    ): Response<StructureItemsDto>

    /**
     * The leading slash makes Retrofit resolve this path against the host root rather than the
     * base URL's path, unlike the relative paths elsewhere in this interface. contractIds is one
     * string, so the caller must join any list itself.
     */
    @GET("/dashboard-service/contracts/structure")
    suspend fun getUserContractStructure(
        @Query("contractIds") contractIds: String,
        @Query("date") date: String? = null,
        @Query("criteria") criteria: String? = null
    ): Response<StructureItemsDto>

    /**
     * Resolves from the host root like getUserContractStructure; fundIds is likewise a single
     * pre-joined string.
     */
    @GET("/dashboard-service/funds/structure")
    suspend fun getUserFundStructure(
        @Query("fundIds") fundIds: String,
        @Query("date") date: String? = null,
        @Query("criteria") criteria: String? = null
    ): Response<StructureItemsDto>

    /**
     * The only structure query sent as a request body rather than as query parameters.
     */
    @POST("dashboard-service/model-portfolio/structure")
    suspend fun getCollectionStructure(
        @Body request: MultiProductStructureRequest
    ) : Response<StructureItemsDto>

    /**
     * Both ids are optional; with both null the request carries no query.
     */
    @GET("dashboard-service/tariff")
    suspend fun getTariff(
        @Query("fundId") fundId: Long? = null,
        @Query("strategyId") strategyId: Long? = null
    ): Response<List<TariffsDto>>

    @GET("dashboard-service/hotspots")
    suspend fun getHotspots() : Response<ShowcaseNewProductsHotspotDto>

    @GET("dashboard-service/special/config")
    suspend fun getDashboardSpecialConfig() : Response<SpecialConfigDto>

    /**
     * Takes the same parameters as getUserFundStructure but uses a relative path ending in share.
     */
    @GET("dashboard-service/funds/structure/share")
    suspend fun getShowcaseFundStructure(
        @Query("fundIds") fundIds: String,
        @Query("date") date: String? = null,
        @Query("criteria") criteria: String? = null
    ): Response<StructureItemsDto>

    /**
     * Response<Void> means no body is parsed, so the status code is the only outcome. amount and
     * currency are required, while each of the three ids is omitted when null.
     */
    @POST("dashboard-service/managers/sale-messages")
    suspend fun sendSaleMessage(
        @Query("fundId") fundId: Long? = null,
        @Query("contractId") contractId: Long? = null,
        @Query("strategyId") strategyId: Long? = null,
        @Query("amount") amount: Double,
        @Query("currency") currency: String
    ): Response<Void>

    /**
     * Passing only the required values yields a query of currency, from, to, step, unit=Percent
     * and groupNeeded=false, because contractId and groupAmount default to null and are dropped.
     */
    @GET("dashboard-service/strategies/{strategyId}/yield-history")
    suspend fun getStrategyHistoryChart(
        @Path("strategyId") strategyId: Long,
        @Query("currency") currency: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("step") step: String,
        @Query("contractId") contractId: Long? = null,
        @Query("unit") unit: String = "Percent",
        @Query("groupNeeded") groupNeeded: Boolean = false,
        @Query("groupAmount") groupAmount: Int? = null
    ): Response<List<ProductValueQuotationDto>>

    /**
     * currency is nullable but has no default, so every caller must pass it, even as null.
     */
    @GET("dashboard-service/contracts/{contractId}/indicators")
    suspend fun getContractIndicators(
        @Path("contractId") contractId: Long,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("currency") currency: String?
    ): Response<ContractIndicatorsDto>

    /**
     * Both ids are optional and sent only when non-null.
     */
    @GET("dashboard-service/product-yield-calculator")
    suspend fun getYieldCalculatorData(
        @Query("strategyId") strategyId: Long? = null,
        @Query("fundId") fundId: Long? = null
    ): Response<YieldCalculatorDataDto>

    /**
     * screenCode is the only parameter and is required.
     */
    @GET("dashboard-service/bottom-sheets")
    suspend fun getPopupMessageParams(
        @Query("screenCode") screenCode: String
    ): Response<List<PopupMessageParamsDto>>

    /**
     * All three ids default to null, and only the non-null ones reach the query.
     */
    @GET("dashboard-service/notification-output")
    suspend fun getSellWarningParams(
        @Query("contractId") contractId: Long? = null,
        @Query("strategyId") strategyId: Long? = null,
        @Query("fundId") fundId: Long? = null
    ): Response<SellWarningParamsDto>

    /**
     * Takes the same optional strategyId and fundId pair as getYieldCalculatorData.
     */
    @GET("dashboard-service/qualified-product-info")
    suspend fun getQualifiedProductInfo(
        @Query("strategyId") strategyId: Long? = null,
        @Query("fundId") fundId: Long? = null
    ): Response<QualifiedProductInfoDto>
    
    /**
     * The contractId path segment is filled from the parameter named fundId. Returns the same
     * PositionStructureAllDto type as getFundStructure.
     */
    @GET("dashboard-service/contracts/{contractId}/structure")
    suspend fun getDuStructure(
        @Path("contractId") fundId: Long
    ): Response<PositionStructureAllDto>

    @GET("dashboard-service/funds/{fundId}/structure")
    suspend fun getFundStructure(
        @Path("fundId") fundId: Long
    ): Response<PositionStructureAllDto>
}
