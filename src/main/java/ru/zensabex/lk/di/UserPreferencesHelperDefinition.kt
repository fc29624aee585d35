/*
 * Koin definition that builds the user-scoped PreferencesHelper with PreferencesHelper.scopeUser,
 * passing whatever Koin resolves for that method's parameter type.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper

internal object UserPreferencesHelperDefinition : Function2<Scope, ParametersHolder, PreferencesHelper> {

    override fun invoke(scope: Scope, params: ParametersHolder): PreferencesHelper {
        return PreferencesHelper.scopeUser(scope.get())
    }

}
