/*
 * Creates the SurveyAnalyticsFlow from the survey data package, using the AnalyticsTransport
 * resolved in the given Koin scope and ignoring the ParametersHolder.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.survey.data.SurveyAnalyticsFlow

class SurveyAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The lookup is by type only, and Koin throws if none is found.
        val transport: AnalyticsTransport = scope.get(null, null)
        return SurveyAnalyticsFlow(transport)
    }
}
