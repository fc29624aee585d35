/*
 * Supplies Koin with a QrCodeFlow, whose sole constructor dependency is looked up in the given
 * scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.QrCodeFlow

class QrCodeFlowDefinition : Function2<Scope, ParametersHolder, QrCodeFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QrCodeFlow {
        return QrCodeFlow(scope.get())
    }
}
