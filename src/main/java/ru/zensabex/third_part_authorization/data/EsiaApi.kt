/*
 * Retrofit calls for ESIA and digital-profile sign-in. They cover auth URL requests keyed by
 * session and appsflyer ids, code-and-state exchanges that return an access token, an NRC URL
 * request and an investor info lookup. Every call returns Response, so non-2xx statuses come back
 * as values.
 */
package ru.zensabex.third_part_authorization.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.zensabex.data.network.PersonInfoDto
import ru.zensabex.third_part_authorization.data.dto.AccessTokenDto
import ru.zensabex.third_part_authorization.data.dto.AuthUrlDto
import ru.zensabex.third_part_authorization.data.dto.NrcUrlDto

private const val ACCESS_TOKEN_PARAM = "access_token"

internal interface EsiaApi {

    /**
     * Retrofit leaves a null reason out of the query, but the empty default redirectUri is still
     * sent as an empty parameter.
     */
    @GET("security/esia")
    suspend fun getEsiaAuthUrl(
        @Query("sessionId") sessionId: String,
        @Query("appsflyerId") appsflyerId: String,
        @Query("redirectUri") redirectUri: String = "",
        @Query("reason") reason: String? = null,
    ): Response<AuthUrlDto>

    @GET("security/dp")
    suspend fun getDigitalProfileUrl(
        @Query("sessionId") sessionId: String,
        @Query("appsflyerId") appsflyerId: String,
        @Query("redirectUri") redirectUri: String = "",
    ): Response<AuthUrlDto>

    /**
     * The leading slash resolves this path from the host root and drops any path in the base URL;
     * paths without it are appended to the base URL path.
     */
    @GET("/security/esia/authorize")
    suspend fun getEsiaAuth(
        @Query("code") code: String,
        @Query("state") state: String,
    ): Response<AccessTokenDto>

    @GET("security/dp/api/esia-auth/auth-redirect")
    suspend fun getDigitalAuth(
        @Query("code") code: String,
        @Query("state") state: String,
    ): Response<AccessTokenDto>

    @GET("/security/esia/nrk")
    suspend fun getNrcUrl(
        @Query("sessionId") sessionId: String,
        @Query("appsflyerId") appsflyerId: String,
    ): Response<NrcUrlDto>

    /**
     * A null token leaves access_token out of the query.
     */
    @GET("investor")
    suspend fun getEsiaPersonInfo(
        @Query("sessionId") sessionId: String,
        @Query(ACCESS_TOKEN_PARAM) token: String? = null,
    ): Response<PersonInfoDto>
}
