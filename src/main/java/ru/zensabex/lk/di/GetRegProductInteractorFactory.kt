/*
 * Builds a GetRegProductInteractor from the scope's GetRegProductIdInteractor and AdsRepository.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.registration.GetRegProductIdInteractor
import ru.zensabex.lk.domain.registration.GetRegProductInteractor

/**
 * The argument order must match the constructor: product id interactor first, then repository.
 */
val getRegProductInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetRegProductInteractor(
            scope.get<GetRegProductIdInteractor>(),
            scope.get<AdsRepository>()
        )
    }
