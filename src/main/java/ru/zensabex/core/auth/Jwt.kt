/*
 * Serializable token record holding raw text, client id, secret and a trust flag.
 */
package ru.zensabex.core.auth

import java.io.Serializable

data class Jwt(
    val raw: String,
    val clientId: String,
    val secret: String,
    val isTrusted: Boolean,
): Serializable
