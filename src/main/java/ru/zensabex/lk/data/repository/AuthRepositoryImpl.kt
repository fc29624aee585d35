/*
 * Turns sign-in and token API calls into account models: each method calls one AuthApi endpoint
 * and most pass the response to ResponseConverter. The JWT exchange instead converts the body with
 * its Jwt, and anonymous token fetching goes through callCacheStorage.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtAccountInfo
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.AuthApi

class AuthRepositoryImpl(
    private val api: AuthApi,
    private val converter: ResponseConverter,
    private val callCacheStorage: CallCacheStorage,
) : AuthRepository {

    /**
     * The API call runs inside joinPreviousOrRun on the shared unauthToken slot, so whether it
     * repeats for each caller is decided by that storage.
     */
    override suspend fun getUnauthAccessToken(): AccountInfo =
        callCacheStorage.unauthToken.joinPreviousOrRun {
            converter.convert(api.getAccessToken())
        }

    override suspend fun getAccessTokenByJwt(jwt: Jwt): JwtAccountInfo {
        val response = api.getAccessTokenByJwt(
            clientId = jwt.clientId,
            clientSecret = jwt.secret,
            assertion = jwt.raw,
        )
        response.body()!!.convert(jwt)
        return response.body()!!.convert(jwt)
    }

    override suspend fun getAccountByRefreshToken(token: String, isPinAuth: Boolean): AuthAccountInfo {
        // A PIN refresh sends grant type "pin", any other sends null.
        val response = api.refreshToken(
            refreshToken = token,
            grantType = if (isPinAuth) "pin" else null,
        )
        // A 401 becomes BadRefresh before the converter sees it; every other status goes through
        // the converter.
        return when (response.code()) {
            401 -> throw ApiError.Auth.BadRefresh
            else -> converter.convert(response)
        }
    }

    /**
     * Login sign-in sends grant type "password" with the login's raw value.
     */
    override suspend fun getAccountByLogin(login: Login, password: String, code: String?) =
        converter.convert(api.login(password, "password", login.value, code = code))

    // Phone is sent as "7" followed by ten digits
    override suspend fun getAccountByPhone(phone: MobilePhone, password: String, code: String?) =
        converter.convert(api.login(password, "otc_phone", phone = phone.toString("7__________"), code = code))
}
