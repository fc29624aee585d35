/*
 * Two Koin definitions for PreferencesHelper, one built by scopeReg and one by scopeCrm, both
 * created from the Android Context.
 */
package ru.zensabex.lk.di

import android.content.Context
import org.koin.core.definition.Definition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper

internal object PreferencesHelperDefinition : (Scope, ParametersHolder) -> PreferencesHelper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesHelper =
        PreferencesHelper.scopeReg(scope.get<Context>())
}

/**
 * Written as a Definition lambda whose receiver is the Scope, so get resolves Context without an
 * explicit scope argument.
 */
internal val CrmPreferencesHelperDefinition: Definition<PreferencesHelper> = {
    PreferencesHelper.scopeCrm(context = get<Context>())
}
