/*
 * Write side of the account store, which AccountHolder implements alongside AccountProvider.
 */
package ru.zensabex.core.auth

interface AccountProviderSetter {
    var account: AccountInfo
}
