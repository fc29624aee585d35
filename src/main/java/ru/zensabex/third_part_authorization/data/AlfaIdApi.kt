/*
 * Retrofit calls for Alfa ID sign-in: one fetches an auth URL, and the other exchanges a code and
 * state pair for person info. Both return Response, so HTTP error statuses come back as values
 * rather than exceptions.
 */
package ru.zensabex.third_part_authorization.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

import ru.zensabex.third_part_authorization.data.dto.AuthUrlDto
import ru.zensabex.third_part_authorization.data.dto.PersonInfoDto

internal interface AlfaIdApi {

    @GET("abaccount-service/alfa-id-service/user-info")
    suspend fun getUserInfo(
        @Query("code") code: String,
        @Query("state") state: String,
    ): Response<PersonInfoDto>

    @GET("abaccount-service/alfa-id-service/auth-url")
    suspend fun getAuthUrl(): Response<AuthUrlDto>
}
