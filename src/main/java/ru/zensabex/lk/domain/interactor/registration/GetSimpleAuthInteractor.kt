/*
 * Exchanges the JWT auth token for access tokens and picks the simple-auth kind from whether a
 * login came back.
 */
package ru.zensabex.lk.domain.interactor.registration

import kotlin.Pair

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.repository.AuthRepository

class GetSimpleAuthInteractor(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(jwt: JwtTokens): Pair<SimpleAuth, RefreshToken>? {
        // Any failure of the exchange yields null instead of an exception.
        val tokens = runCatching {
            authRepository.getAccessTokenByJwt(jwt.auth)
        }.getOrNull() ?: return null

        // A null login means PASSWORD, otherwise PIN_CODE.
        val authType = if (tokens.login == null) SimpleAuth.PASSWORD else SimpleAuth.PIN_CODE
        return authType to tokens.refreshToken
    }
}
