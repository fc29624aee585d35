/*
 * Retrofit interface for the JSON content files on the CDN: the technical alert, the replenishment
 * and final-screen texts, banner details and showcase blocks. Each call parses its file into its
 * DTO and returns the raw Response.
 */
package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.GET
import ru.zensabex.lk.data.network.dto.FinalReplenishInfoDto
import ru.zensabex.lk.data.network.dto.FinalScreenDto
import ru.zensabex.lk.data.network.dto.T2BannerDetailsDto
import ru.zensabex.lk.data.network.dto.cdn.TechAlertDto
import ru.zensabex.lk.data.network.dto.showcase.ShowcaseBlockDto
import ru.zensabex.lk.data.network.dto.showcase.ShowcaseBlocksDto

/**
 * Static JSON files on the CDN; relative paths resolve against the CDN base URL.
 */
interface CdnApi {

    @GET("alert.json")
    suspend fun getAlert(): Response<TechAlertDto>

    @GET("final_replenish_info.json")
    suspend fun getFinalReplenishInfo(): Response<List<FinalReplenishInfoDto>>

    @GET("t2_banner_details.json")
    suspend fun getT2BannerDetails(): Response<T2BannerDetailsDto>

    @GET("final_success_content.json")
    suspend fun getFinalSuccessContent(): Response<FinalScreenDto>

    /**
     * This file parses into a list of ShowcaseBlockDto items, while showcase_blocks.json parses
     * into a list of ShowcaseBlocksDto.
     */
    @GET("showcase_ab_blocks.json")
    suspend fun getAbBlocks(): Response<List<ShowcaseBlockDto>>

    @GET("showcase_blocks.json")
    suspend fun getShowcaseBlocks(): Response<List<ShowcaseBlocksDto>>
}
