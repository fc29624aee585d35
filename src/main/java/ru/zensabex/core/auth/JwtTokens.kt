/*
 * Groups the common, restricted and auth Jwt values into one serializable record.
 */
package ru.zensabex.core.auth

import java.io.Serializable

data class JwtTokens(
    val common: Jwt,
    val restricted: Jwt,
    val auth: Jwt,
): Serializable
