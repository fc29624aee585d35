/*
 * Creates an AnalyticIdsProvider for Koin; the scope supplies its single dependency, and the
 * passed parameters are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.AnalyticIdsProvider

class AnalyticIdsProviderDefinition : Function2<Scope, ParametersHolder, AnalyticIdsProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticIdsProvider {
        return AnalyticIdsProvider(scope.get())
    }
}
