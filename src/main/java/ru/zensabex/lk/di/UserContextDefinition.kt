/*
 * Koin definition that builds UserContextImpl from a user preference helper, an app preference
 * helper and the account provider.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.domain.UserContextImpl

internal object UserContextDefinition : Function2<Scope, ParametersHolder, UserContextImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): UserContextImpl {
        // Both helpers are built here through scopeUser and scopeApp, each from an argument Koin
        // resolves, while accountProvider comes from its own binding.
        return UserContextImpl(
            userStorageSource = PreferencesHelper.scopeUser(scope.get()),
            appStorageSource = PreferencesHelper.scopeApp(scope.get()),
            accountProvider = scope.get(),
        )
    }
}
