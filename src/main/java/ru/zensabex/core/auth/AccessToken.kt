/*
 * Wraps the access token string as its own type.
 */
package ru.zensabex.core.auth

@JvmInline
value class AccessToken(val value: String)
