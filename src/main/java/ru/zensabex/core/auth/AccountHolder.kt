/*
 * Keeps the one current account behind synchronized accessors and resets it to
 * ExpiredStubAccountInfo on clear.
 */
package ru.zensabex.core.auth

object AccountHolder: AccountProvider, AccountProviderSetter {
    @get:Synchronized
    @set:Synchronized
    override var account: AccountInfo = ExpiredStubAccountInfo

    override fun clearAccount() {
        account = ExpiredStubAccountInfo
    }
}
