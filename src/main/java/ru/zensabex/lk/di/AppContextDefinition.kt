/*
 * Koin definition that builds a new AppContextImpl on each invocation, backed by the storage
 * source resolved under the PREF_APP qualifier.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.AppContextImpl
import ru.zensabex.lk.domain.AppContext

internal object AppContextDefinition : Function2<Scope, ParametersHolder, AppContext> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppContext {
        // If no definition exists under PREF_APP, Koin fails this lookup.
        return AppContextImpl(
            storageSource = scope.get(qualifier = PREF_APP)
        )
    }
}
