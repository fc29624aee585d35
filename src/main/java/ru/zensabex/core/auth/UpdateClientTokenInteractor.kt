/*
 * Renews the current account by sending the provider's refresh token to the auth repository and
 * passing the returned account to UpdateAccountInfoInteractor, which also saves any new refresh
 * token.
 */
package ru.zensabex.core.auth

import ru.zensabex.core.domain.repository.AuthRepository

class UpdateClientTokenInteractor(
    private val authRepository: AuthRepository,
    private val updateAccountInfoInteractor: UpdateAccountInfoInteractor,
    private val accountProvider: AccountProvider
) {

    suspend operator fun invoke() {
        val info = authRepository.getAccountByRefreshToken(
            accountProvider.refreshToken.value
        )
        updateAccountInfoInteractor(info)
    }

}
