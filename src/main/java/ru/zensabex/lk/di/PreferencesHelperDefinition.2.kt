package ru.zensabex.lk.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper

internal object PreferencesHelperDefinition : Function2<Scope, ParametersHolder, PreferencesHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesHelper {
        // The preferences come from scopeCrm, built from whatever Context the scope binds.
        return PreferencesHelper.scopeCrm(context = scope.get<Context>())
    }
}
