package ru.zensabex.lk.data.network

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import ru.zensabex.lk.data.network.dto.AuthAccountInfoDto
import ru.zensabex.lk.data.network.dto.CommonAccountInfoDto
import ru.zensabex.lk.data.network.dto.JwtAccountInfoDto

/**
 * Token endpoints of the security service. Built without the token interceptor: these calls are
 * how a token is obtained in the first place. Null fields are left out of the form.
 */
interface AuthApi {

    // A token for an anonymous (not yet logged in) client.
    @FormUrlEncoded
    @POST("security/oauth/token")
    suspend fun getAccessToken(
        @Field("grant_type") grantType: String = "client_credentials",
    ): Response<CommonAccountInfoDto>

    // A token for a client signed in with a JWT assertion.
    @FormUrlEncoded
    @POST("security/oauth/token")
    suspend fun getAccessTokenByJwt(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("assertion") assertion: String,
        @Field("grant_type") grantType: String = "jwt_bearer",
    ): Response<JwtAccountInfoDto>

    // grantType "pin" marks a refresh made after a PIN entry; null is a plain refresh.
    @FormUrlEncoded
    @POST("security/oauth/refresh")
    suspend fun refreshToken(
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String? = null,
    ): Response<AuthAccountInfoDto>

    // grantType "password" signs in with login, "otc_phone" with phone; code is the one-time code.
    @FormUrlEncoded
    @POST("security/oauth/token")
    suspend fun login(
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("login") login: String? = null,
        @Field("phone") phone: String? = null,
        @Field("code") code: String?,
    ): Response<AuthAccountInfoDto>
}
