/*
 * Defines the serializable account record that the stub and both authenticated subclasses share.
 */
package ru.zensabex.core.auth

import java.io.Serializable

import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.value_object.MobilePhone

/**
 * Only the access token is required, and every other field defaults to null or an empty list.
 */
open class AccountInfo(
    val accessToken: AccessToken,
    val crmId: String? = null,
    val investorId: String? = null,
    val fullName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val phone: MobilePhone? = null,
    val scopes: List<ScopeType> = emptyList(),
    val authorities: List<ScopeRole> = emptyList(),
): Serializable
