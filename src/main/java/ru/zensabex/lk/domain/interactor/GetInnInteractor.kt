/*
 * Loads the client's INN through a chain of tokens: registration data yields JWTs, the restricted
 * JWT is exchanged for an access token, and that token fetches the INN. Analytics records the
 * start and the outcome, tagged by whether loading runs in the background.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.repository.InnRepository
import ru.zensabex.lk.domain.repository.JwtRepository
import ru.zensabex.core.domain.repository.AuthRepository

class GetInnInteractor(
    private val getRegistrationDataInteractor: GetRegDataInteractor,
    private val jwtRepository: JwtRepository,
    private val innRepository: InnRepository,
    private val authRepository: AuthRepository,
    private val analytics: Analytics,
) {

    suspend operator fun invoke(isBackgroundLoading: Boolean): Inn {
        analytics.onLoadInn()

        val firebaseUserRegistrationData = getRegistrationDataInteractor.invoke()
        val jwt = jwtRepository.getTokens(firebaseUserRegistrationData)
        val accessTokens = authRepository.getAccessTokenByJwt(jwt.restricted)
        // Only the INN request is wrapped, so failures in the token steps propagate without an
        // error event.
        val request = runCatching {
            innRepository.getInn(accessTokens.accessToken.value)
        }

        if (request.isSuccess) {
            analytics.onLoadInnSuccess(isBackgroundLoading)
        } else {
            analytics.onInnRequestError(isBackgroundLoading, request.exceptionOrNull()!!)
        }

        // Rethrows the captured failure after analytics has reported it.
        return request.getOrThrow()
    }
}
