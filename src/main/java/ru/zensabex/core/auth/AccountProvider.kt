/*
 * Derives tokens and guest status from the current account.
 */
package ru.zensabex.core.auth

interface AccountProvider {
    val accessToken: AccessToken
        get() = account.accessToken

    /**
     * Throws ClassCastException unless the account is an AuthAccountInfo, even for a
     * JwtAccountInfo.
     */
    val refreshToken: RefreshToken
        get() = (account as AuthAccountInfo).refreshToken

    val account: AccountInfo
    val isClient: Boolean
        get() = !isGuest

    val isGuest: Boolean
        get() = account.run { this is AuthAccountInfo }.not()

    fun clearAccount()
}
