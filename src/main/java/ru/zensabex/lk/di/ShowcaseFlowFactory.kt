/*
 * Constructs a ShowcaseFlow from three dependencies looked up by type in the given Koin scope: the
 * analytics transport, the silent CRM event interactor and the AccountProvider. Nothing from the
 * passed parameters is used.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.ShowcaseFlow
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor

class ShowcaseFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        val interactor: SilentSendCrmEventInteractor = scope.get(null, null)
        // Koin throws here if no AccountProvider definition is found.
        val provider: AccountProvider = scope.get(null, null)
        return ShowcaseFlow(transport, interactor, provider)
    }
}
