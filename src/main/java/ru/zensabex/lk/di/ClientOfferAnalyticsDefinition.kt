/*
 * Koin definition that constructs ClientOfferAnalytics, fetching its constructor dependency from
 * the scope; the parameter holder goes unused.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics

class ClientOfferAnalyticsDefinition : Function2<Scope, ParametersHolder, ClientOfferAnalytics> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClientOfferAnalytics {
        return ClientOfferAnalytics(scope.get())
    }
}
