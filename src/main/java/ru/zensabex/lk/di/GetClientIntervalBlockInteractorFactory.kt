/*
 * Holds the Koin definition block for GetClientIntervalBlockInteractor, whose only dependency is
 * the dashboard repository resolved from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.domain.interactor.showcase.GetClientIntervalBlockInteractor

internal class GetClientIntervalBlockInteractorFactory {
    /**
     * Parameters passed at injection time are ignored.
     */
    val block: (Scope, ParametersHolder) -> GetClientIntervalBlockInteractor = { scope, _ ->
        GetClientIntervalBlockInteractor(
            dashboardRepository = scope.get()
        )
    }
}
