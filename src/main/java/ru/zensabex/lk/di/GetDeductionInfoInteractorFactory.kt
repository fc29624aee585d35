/*
 * Builds a GetDeductionInfoInteractor from the ClientContractsRepository found in the scope,
 * ignoring passed parameters.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.main_screen.GetDeductionInfoInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository

/**
 * Each call constructs a new instance; nothing is cached here.
 */
val getDeductionInfoInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetDeductionInfoInteractor(
            scope.get<ClientContractsRepository>()
        )
    }
