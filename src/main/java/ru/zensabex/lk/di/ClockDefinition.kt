/*
 * Koin definition that answers Clock requests with a newly constructed RealtimeClock each time it
 * is invoked.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock

internal object ClockDefinition : Function2<Scope, ParametersHolder, Clock> {
    override fun invoke(scope: Scope, params: ParametersHolder): Clock {
        return RealtimeClock()
    }
}
