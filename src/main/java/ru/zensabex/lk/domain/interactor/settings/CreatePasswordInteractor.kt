/*
 * Trades a JWT for access and refresh tokens, creates the password with the access token, and
 * returns the refresh token.
 */
package ru.zensabex.lk.domain.interactor.settings

import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.repository.SecurityRepository

class CreatePasswordInteractor(
    private val securityRepository: SecurityRepository,
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(password: String, jwt: Jwt): RefreshToken {
        val info = authRepository.getAccessTokenByJwt(jwt)
        // The access token is neither stored nor returned.
        securityRepository.createPassword(password, info.accessToken.value)
        return info.refreshToken
    }
}
