/*
 * Koin definition function that creates a NewsAnalyticsFlow from the analytics transport and the
 * silent CRM event interactor, both resolved from the given scope. Passed parameters are ignored.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor

class NewsAnalyticsFlowFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return NewsAnalyticsFlow(scope.get<AnalyticsTransport>(), scope.get<SilentSendCrmEventInteractor>())
    }
}
