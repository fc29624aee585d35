package ru.zensabex.lk.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper

internal object PreferencesHelperDefinition : (Scope, ParametersHolder) -> PreferencesHelper {

    /**
     * Builds the helper through scopeReg, which needs only a Context from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesHelper =
        PreferencesHelper.scopeReg(scope.get<Context>())
}
