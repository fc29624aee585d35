/*
 * Placeholder account that AccountHolder starts with and resets to, and it counts as a guest.
 */
package ru.zensabex.core.auth

object ExpiredStubAccountInfo: AccountInfo(AccessToken(""))
