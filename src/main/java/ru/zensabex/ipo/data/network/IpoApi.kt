/*
 * Declares Retrofit suspend GET calls on the news platform: one fetches an IPO item by id, and the
 * other fetches a filtered preview list. Each returns the raw Response for the caller to unwrap.
 */
package ru.zensabex.ipo.data.network

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.getStringCode
import ru.zensabex.ipo.data.dto.IpoInfoDto
import ru.zensabex.ipo.data.dto.IpoPreviewResponseDto

interface IpoApi {

    @GET("news-platform/news/{ipoId}")
    suspend fun getIpo(@Path("ipoId") newsId: Long): Response<IpoInfoDto>

    /**
     * The defaults ask for active IPO previews in authorization zone 2; passing null for
     * authorizationZones leaves that query parameter out.
     */
    @GET("news-platform/news")
    suspend fun getPreviews(
        @Query("active") active: Boolean = true,
        @Query("preview") preview: Boolean = true,
        @Query("authorizationZoneIds") authorizationZones: Int? = 2,
        @Query("typeIds") typeIds: String = NewsTypeId.IPO.getStringCode(),
    ): Response<IpoPreviewResponseDto>
}
