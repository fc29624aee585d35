/*
 * Builds the research feature module from dependencies taken from the global Koin container.
 */
package ru.zensabex.lk.di

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.PushInfoRepository
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.presentation.base.BaseViewModel

/**
 * All eight arguments are resolved from Koin when the instance is constructed. Every listed type
 * must already be registered, or Koin throws and construction fails. Providers builds this once,
 * on first access.
 */
class ResearchDiModuleImpl : ResearchDiModule(
    get(BaseViewModel.ErrorLogger.Builder::class.java),
    get(ResponseConverter::class.java),
    get(ApiFactory::class.java),
    get(SimpleStore::class.java),
    get(AnalyticsTransport::class.java),
    get(InvestorInfoRepository::class.java),
    get(PushInfoRepository::class.java),
    get(DeeplinkRepository::class.java)
)
