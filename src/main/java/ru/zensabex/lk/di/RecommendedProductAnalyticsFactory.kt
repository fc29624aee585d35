/*
 * Resolves AnalyticsTransport from the Koin scope and returns a new RecommendedProductAnalytics
 * built on it, ignoring any passed parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.RecommendedProductAnalytics

class RecommendedProductAnalyticsFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * The declared return type Any narrows the Any? of Function2, so this never hands Koin a null.
     */
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        return RecommendedProductAnalytics(transport)
    }
}
