/*
 * Wraps a refresh token string in its own type, inlined where possible.
 */
package ru.zensabex.core.auth

@JvmInline
value class RefreshToken(val value: String)
