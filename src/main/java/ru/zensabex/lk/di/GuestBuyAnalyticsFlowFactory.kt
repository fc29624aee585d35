/*
 * Builds a GuestBuyAnalyticsFlow from three dependencies resolved by type in one Koin scope: the
 * analytics transport, the silent CRM event interactor and a BuyAnalyticsFlow. Each call
 * constructs a new instance, and passed parameters are not used.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor

class GuestBuyAnalyticsFlowFactory : Function2<Scope, ParametersHolder, Any?> {
    public override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        val transport: AnalyticsTransport = scope.get(null, null)
        val interactor: SilentSendCrmEventInteractor = scope.get(null, null)
        // Another flow is resolved from the same scope, so a BuyAnalyticsFlow definition must be
        // visible here.
        val flow: BuyAnalyticsFlow = scope.get(null, null)
        return GuestBuyAnalyticsFlow(transport, interactor, flow)
    }
}
