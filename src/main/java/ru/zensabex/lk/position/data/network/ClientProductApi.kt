/*
 * Declares the Retrofit endpoints for contract positions, structural-note details, fund positions
 * and structure, and asset info and quotation history, across the contract-service, fund-service
 * and dashboard-service paths. Each method suspends and returns a raw Response, so an HTTP error
 * status does not throw, and callers must check the status and body themselves.
 */
package ru.zensabex.lk.position.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.lk.position.data.network.dto.assets.PositionChartHistoryDto
import ru.zensabex.lk.position.data.network.dto.assets.PositionChartHistoryYtmDto
import ru.zensabex.lk.position.data.network.dto.assets.PositionDto
import ru.zensabex.lk.position.data.network.dto.assets.PositionInfoDto
import ru.zensabex.lk.position.data.network.dto.assets.StructuralNoteJoinInfoDto
import ru.zensabex.lk.position.data.network.dto.assetsv2.AssetClassGroupsDto
import ru.zensabex.lk.position.data.network.dto.fund_positions.FundPositionsDto
import ru.zensabex.lk.position.data.network.dto.fund_structure.PositionStructureAllDto

interface ClientProductApi {
    /**
     * Both ids are path segments, so the note is looked up within one contract.
     */
    @GET("contract-service/contracts/{contractId}/structural-notes/{assetId}")
    suspend fun loadStructuralNoteJoinInfo(
        @Path("contractId") contractId: Long, @Path("assetId") assetId: Long
    ): Response<StructuralNoteJoinInfoDto>

    /**
     * Sends groupType=assetClass and blocked=true unless the caller overrides them; the date is
     * sent as a plain string, so the caller sets its format.
     */
    @GET("contract-service/contracts/{contractId}/position/v3")
    suspend fun getContractPositionsV3Asset(
        @Path("contractId") contractId: Long,
        @Query("date") date: String,
        @Query("groupType") groupType: String = "assetClass",
        @Query("blocked") blocked: Boolean = true
    ): Response<AssetClassGroupsDto>

    @GET("contract-service/contracts/{contractId}/position/v2/{assetId}")
    suspend fun getPositionDetails(
        @Path("contractId") contractId: Long,
        @Path("assetId") assetId: Long,
        @Query("date") date: String
    ): Response<PositionDto>

    /**
     * Both bounds are optional; Retrofit leaves a null from or to out of the query, so omitting
     * both sends no range at all.
     */
    @GET("fund-service/funds/{fundId}/positions")
    suspend fun getFundPositions(
        @Path("fundId") fundId: Long,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null
    ): Response<FundPositionsDto>

    @GET("dashboard-service/funds/{fundId}/structure")
    suspend fun getFundPositionStructure(@Path("fundId") fundId: Long): Response<PositionStructureAllDto>

    @GET("dashboard-service/assets/{assetId}")
    suspend fun assetsInfo(@Path("assetId") assetId: Long): Response<PositionInfoDto>

    /**
     * Shares its URL with assetsHistoryYtm; here ytm defaults to false, a null currency is dropped
     * from the query, and the body is decoded as PositionChartHistoryDto.
     */
    @GET("dashboard-service/assets/{assetId}/quotation-history")
    suspend fun assetsHistory(
        @Path("assetId") assetId: Long,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("ytm") ytm: Boolean = false,
        @Query("currency") currency: String? = null,
    ): Response<PositionChartHistoryDto>

    /**
     * Same endpoint with ytm=true by default and no currency parameter, decoded as
     * PositionChartHistoryYtmDto.
     */
    @GET("dashboard-service/assets/{assetId}/quotation-history")
    suspend fun assetsHistoryYtm(
        @Path("assetId") assetId: Long,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("ytm") ytm: Boolean = true,
    ): Response<PositionChartHistoryYtmDto>
}
