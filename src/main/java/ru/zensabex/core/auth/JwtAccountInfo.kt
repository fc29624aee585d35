/*
 * Describes an account built from a Jwt, carrying its own refresh token and login.
 */
package ru.zensabex.core.auth

import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone

/**
 * Passes no scopes or authorities, so the base empty lists apply, and AccountProvider counts this
 * account as a guest.
 */
class JwtAccountInfo(
    val jwt: Jwt,
    accessToken: AccessToken,
    val refreshToken: RefreshToken,
    val login: Login?,
    crmId: String?,
    fullName: String?,
    firstName: String?,
    lastName: String?,
    middleName: String?,
    investorId: String?,
    phone: MobilePhone?,
): AccountInfo(
    accessToken = accessToken,
    crmId = crmId,
    investorId = investorId,
    fullName = fullName,
    firstName = firstName,
    lastName = lastName,
    middleName = middleName,
    phone = phone,
)
