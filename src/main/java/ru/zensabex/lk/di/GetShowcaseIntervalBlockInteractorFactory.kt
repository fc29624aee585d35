/*
 * Builds a GetShowcaseIntervalBlockInteractor from the ads repository and the investor
 * qualification repository resolved from the Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseIntervalBlockInteractor

/**
 * Parameters are ignored; each invocation yields a new interactor instance.
 */
val getShowcaseIntervalBlockInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        GetShowcaseIntervalBlockInteractor(
            scope.get<AdsRepository>(),
            scope.get<InvestorQualificationRepository>()
        )
    }
