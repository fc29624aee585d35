/*
 * Declares queries about ScopeRole values and ScopeType availability, with scopes given as varargs
 * or a list, plus a flag for a blocked user.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType

interface ScopeStrategy {

    fun hasRole(role: ScopeRole): Boolean

    fun scopeIsAvailable(vararg scopes: ScopeType): Boolean

    fun scopesIsAvailable(scopes: List<ScopeType>): Boolean

    fun isAnyScopeAvailable(vararg scopes: ScopeType): Boolean

    fun getRoles(): List<ScopeRole>

    fun isUserBlocked(): Boolean
}
