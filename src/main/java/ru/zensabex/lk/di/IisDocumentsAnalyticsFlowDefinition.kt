/*
 * Koin definition that creates an IisDocumentsAnalyticsFlow; its one constructor argument comes
 * from the scope, and Koin throws if that type has no definition.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow

class IisDocumentsAnalyticsFlowDefinition : Function2<Scope, ParametersHolder, IisDocumentsAnalyticsFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IisDocumentsAnalyticsFlow {
        return IisDocumentsAnalyticsFlow(scope.get())
    }
}
