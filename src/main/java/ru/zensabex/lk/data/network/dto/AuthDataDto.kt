package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload missing any key still decodes.
 */
@Serializable
abstract class AuthDataDto(
    val accessToken: String? = null,
    val tokenType: String? = null,
    val expiresIn: Long? = null,
    val scope: String? = null,
    val refreshToken: String? = null,
    val investorId: String? = null,
    val extraLogin: String? = null,
    val crmId: String? = null,
    val login: String? = null,
)
