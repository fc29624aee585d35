/*
 * Builds an UpdateEventsTestInteractor from the feature toggler and the registry analytics
 * transport resolved from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.transports.RegistryAnalyticsTransport
import ru.zensabex.lk.domain.interactor.UpdateEventsTestInteractor
import ru.zensabex.toggler.FeatureToggler

/**
 * Result is typed Any and needs a cast; unregistered dependencies make scope.get throw.
 */
val updateEventsTestInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        UpdateEventsTestInteractor(
            scope.get<FeatureToggler>(),
            scope.get<RegistryAnalyticsTransport>()
        )
    }
