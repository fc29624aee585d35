/*
 * Fetches the disclaimers for an id, first exchanging the optional JWT for an access token through
 * AuthRepository. Duplicate entries are removed from the result.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DisclaimersRepository

class DisclaimersInteractor(
    private val disclaimersRepository: DisclaimersRepository,
    private val authRepository: AuthRepository
) {

    suspend operator fun invoke(id: DisclaimerId, jwt: Jwt?): List<Disclaimer> {
        // A null jwt skips the token exchange and passes a null token value.
        return disclaimersRepository
            .getDisclaimer(id, jwt?.getAccessToken()?.value)
            .distinct()
    }

    private suspend fun Jwt.getAccessToken(): AccessToken {
        return authRepository.getAccessTokenByJwt(this).accessToken
    }
}
