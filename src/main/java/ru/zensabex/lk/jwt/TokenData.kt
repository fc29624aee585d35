/*
 * Holds the inputs to JwtTokenGenerator.generate, and systemClientId defaults to an empty string.
 */
package ru.zensabex.lk.jwt

class TokenData(
    val channelId: String,
    val verificationKey: String,
    val payloadPassword: String,
    val systemClientId: String = "",
    val payload: String
)
