/*
 * Constructs DeeplinkAnalytics for Koin, taking its one dependency from the scope and ignoring
 * parameters passed at resolution time.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.DeeplinkAnalytics

class DeeplinkAnalyticsDefinition : Function2<Scope, ParametersHolder, DeeplinkAnalytics> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeeplinkAnalytics {
        return DeeplinkAnalytics(scope.get())
    }
}
