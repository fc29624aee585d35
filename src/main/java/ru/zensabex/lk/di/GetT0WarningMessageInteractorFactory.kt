/*
 * Creates GetT0WarningMessageInteractor from GlobalAvailabilityT0Repository, UserContext and a
 * Clock resolved from the Koin scope. Because the Clock comes from the container, its time source
 * can be swapped without touching this factory.
 */
package ru.zensabex.lk.di

import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.Clock
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.main_screen.GetT0WarningMessageInteractor
import ru.zensabex.lk.domain.repository.GlobalAvailabilityT0Repository

class GetT0WarningMessageInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
            GetT0WarningMessageInteractor(scope.get<GlobalAvailabilityT0Repository>(), scope.get<UserContext>(), scope.get<Clock>())
}
