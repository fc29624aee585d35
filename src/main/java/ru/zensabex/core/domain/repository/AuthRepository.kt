/*
 * Declares suspend calls that turn credentials into account info: a login or phone with a
 * password, a refresh token, or a Jwt. One further call takes no input and returns an
 * unauthenticated AccountInfo.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtAccountInfo
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone

interface AuthRepository {

    suspend fun getAccessTokenByJwt(jwt: Jwt): JwtAccountInfo

    /**
     * code is optional and defaults to null, as in getAccountByPhone.
     */
    suspend fun getAccountByLogin(login: Login, password: String, code: String? = null): AuthAccountInfo

    suspend fun getAccountByPhone(phone: MobilePhone, password: String, code: String? = null): AuthAccountInfo

    /**
     * isPinAuth defaults to false, so callers must pass true explicitly.
     */
    suspend fun getAccountByRefreshToken(token: String, isPinAuth: Boolean = false): AuthAccountInfo

    suspend fun getUnauthAccessToken(): AccountInfo
}
