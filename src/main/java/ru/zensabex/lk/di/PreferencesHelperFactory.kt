/*
 * Provides PreferencesHelper through its scopeApp builder, passing one dependency resolved from
 * the Koin scope with the type that scopeApp's parameter requires.
 */
package ru.zensabex.lk.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper

internal object PreferencesHelperFactory : Function2<Scope, ParametersHolder, PreferencesHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PreferencesHelper {
        return PreferencesHelper.scopeApp(
            scope.get()
        )
    }
}
