/*
 * Answers role and scope checks for the current account, which is read again from the account
 * provider on every access. When the build config marks the user as blocked, scope checks use the
 * comma-separated scope list in the build config instead of the account. Otherwise an account that
 * is not an AuthAccountInfo, or whose scopes are null, passes every scope check. The public scope
 * methods differ only in how they combine per-scope results: all must pass, or any one.
 */
package ru.zensabex.lk.domain.scope

import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.data.network.dto.parseScope

class ScopeStrategyImpl(
    private val accountProvider: AccountProvider,
    private val buildConfig: BuildConfig
) : ScopeStrategy {

    private val account: AccountInfo get() = accountProvider.account

    override fun hasRole(role: ScopeRole): Boolean {
        return account.authorities.contains(role)
    }

    /**
     * A user counts as blocked if either the build config flag is set or the account holds the
     * BLOCKED_BY_CRM role.
     */
    override fun isUserBlocked(): Boolean {
        return when {
            buildConfig.isUserBlocked                              -> true
            account.authorities.contains(ScopeRole.BLOCKED_BY_CRM) -> true
            else                                                   -> false
        }
    }

    /**
     * With no scopes passed, all returns true; isAnyScopeAvailable below returns false for the
     * same empty input.
     */
    override fun scopeIsAvailable(vararg scopes: ScopeType): Boolean {
        return scopes.all { scope ->
            scopeAvailable(scope)
        }
    }

    override fun isAnyScopeAvailable(vararg scopes: ScopeType): Boolean {
        return scopes.any { scope ->
            scopeAvailable(scope)
        }
    }

    override fun getRoles(): List<ScopeRole> = account.authorities

    /**
     * For example, a userScopes value of "A,B" is split into two entries, and any entry for which
     * parseScope returns null is dropped before the lookup.
     */
    private fun scopeAvailable(scope: ScopeType): Boolean {
        return if (buildConfig.isUserBlocked) {
            // Scopes of a blocked user come from the comma-separated build config value
            buildConfig.userScopes.split(",").mapNotNull { parseScope(it) }.contains(scope)
        } else {
            (account as? AuthAccountInfo)?.scopes?.contains(scope) ?: true
        }
    }

    override fun scopesIsAvailable(list: List<ScopeType>): Boolean {
        return list.all {
            scopeAvailable(it)
        }
    }
}
