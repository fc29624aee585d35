/*
 * Stores the given account in the provider; for an authenticated account it also saves the
 * account's refresh token through the credential repository.
 */
package ru.zensabex.core.auth

import ru.zensabex.core.domain.repository.AuthCredentialRepository

class UpdateAccountInfoInteractor(
    private val accountProvider: AccountProviderSetter,
    private val credentialRepository: AuthCredentialRepository
) {

    operator fun invoke(account: AccountInfo) {
        accountProvider.account = account
        if (account is AuthAccountInfo) {
            credentialRepository.setRefreshToken(account.refreshToken.value)
        }
    }

}
