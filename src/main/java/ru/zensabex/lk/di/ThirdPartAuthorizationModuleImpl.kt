/*
 * Builds the third-party authorization module from Koin-held dependencies. The session id is
 * passed as a lambda rather than a value, so the module sees whichever session is current when it
 * asks.
 */
package ru.zensabex.lk.di

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.third_part_authorization.domain.repo.ChangePhoneRepository
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.third_part_authorization.di.ThirdPartAuthorizationModule

/**
 * Arguments are positional, so their order must match the base constructor. Every type except
 * AppContext is resolved once, when the instance is built. AppContext is fetched inside the lambda
 * on each call.
 */
class ThirdPartAuthorizationModuleImpl : ThirdPartAuthorizationModule(
    get(ResponseConverter::class.java),
    get(ApiFactory::class.java),
    get(AnalyticsTransport::class.java),
    get(AnalyticIdsProvider::class.java),
    get(FeatureToggler::class.java),
    get(BaseViewModel.ErrorLogger.Builder::class.java),
    // Session id is read from the current app context on every call
    { get<AppContext>(AppContext::class.java).sessionId },
    get(ChangePhoneRepository::class.java),
    get(UpdateClientTokenInteractor::class.java)
)
