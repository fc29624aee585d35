/*
 * Describes an authenticated account, the only subtype AccountProvider treats as a client and
 * whose refresh token it can read.
 */
package ru.zensabex.core.auth

import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.value_object.Login

/**
 * The base name and phone fields are filled from investor rather than passed separately, so they
 * always match it.
 */
class AuthAccountInfo(
    val refreshToken: RefreshToken,
    val investor: Investor,
    val login: Login?,
    accessToken: AccessToken,
    crmId: String? = null,
    val extraLogin: Login? = null,
    investorId: String?,
    scopes: List<ScopeType>,
    authorities: List<ScopeRole>
): AccountInfo(
    accessToken = accessToken,
    crmId = crmId,
    investorId = investorId,
    fullName = investor.fullName,
    firstName = investor.firstName,
    lastName = investor.lastName,
    middleName = investor.middleName,
    phone = investor.phone,
    scopes = scopes,
    authorities = authorities,
)
