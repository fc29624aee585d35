/*
 * Gathers the research feature's dependencies: some constructor arguments are kept as properties,
 * and the rest are used once to build the API, repository and analytics objects. Fragments reach
 * the module through the application context, which must implement ResearchDependencyProvider.
 */
package ru.zensabex.lk.research.di

import androidx.fragment.app.Fragment
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.PushInfoRepository
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.research.analytics.ResearchAnalytics
import ru.zensabex.lk.research.data.network.ResearchApi
import ru.zensabex.lk.research.data.repository.ResearchRepositoryImpl
import ru.zensabex.lk.research.domain.repository.ResearchRepository
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Abstract but with no abstract members, so the app has to supply a subclass.
 */
abstract class ResearchDiModule(
    val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    converter: ResponseConverter,
    apiFactory: ApiFactory,
    store: SimpleStore,
    transport: AnalyticsTransport,
    val investorInfoRepository: InvestorInfoRepository,
    val pushInfoRepository: PushInfoRepository,
    val deeplinkRepository: DeeplinkRepository,
) {
    /**
     * Created once per module instance, and the repository below shares this API object.
     */
    private val api = apiFactory.createApi(ResearchApi::class.java)
    val researchRepository: ResearchRepository = ResearchRepositoryImpl(converter, api, store)

    val analytics = ResearchAnalytics(transport)
}

/**
 * Throws if the fragment is not attached or if the application does not implement
 * ResearchDependencyProvider.
 */
fun Fragment.getDiModule(): ResearchDiModule =
    (requireContext().applicationContext as ResearchDependencyProvider).researchModule
