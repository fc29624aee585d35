/*
 * Builds the deeplink interactor in this file from four scope lookups: the registration
 * repository, custom showcase flow, build info provider and first-start detector.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.CustomShowcaseFlow
import ru.zensabex.lk.data.AppBuildInfoProvider
import ru.zensabex.lk.domain.FirstStartAppDetector
import ru.zensabex.lk.domain.interactor.registration.OnAppsFlyerDeeplinkInteractor
import ru.zensabex.lk.domain.repository.RegistrationRepository

/**
 * Dependencies are resolved in constructor order; the first missing definition throws and stops
 * construction.
 */
val onAppsFlyerDeeplinkInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        OnAppsFlyerDeeplinkInteractor(
            scope.get<RegistrationRepository>(),
            scope.get<CustomShowcaseFlow>(),
            scope.get<AppBuildInfoProvider>(),
            scope.get<FirstStartAppDetector>()
        )
    }
