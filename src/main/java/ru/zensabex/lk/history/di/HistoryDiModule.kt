/*
 * Registers the Koin bindings for the history feature. The API is created through ApiFactory, and
 * the repositories and interactors are declared as factories, so each injection builds a new
 * instance. HistoryFilterFactory is the only single binding, so its filter flows are shared by
 * every consumer. Each repository takes the API binding and a converter.
 */
package ru.zensabex.lk.history.di

import org.koin.dsl.module

import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.lk.history.analytics.HistoryFlow
import ru.zensabex.lk.history.data.network.HistoryApi
import ru.zensabex.lk.history.data.repository.HistoryDocumentRepositoryImpl
import ru.zensabex.lk.history.data.repository.HistoryRepositoryImpl
import ru.zensabex.lk.history.domain.interactor.GetHistoryDetailManagerInteractor
import ru.zensabex.lk.history.domain.interactor.GetHistoryInteractor
import ru.zensabex.lk.history.domain.repository.HistoryDocumentRepository
import ru.zensabex.lk.history.domain.repository.HistoryRepositoryV2
import ru.zensabex.lk.presentation.details.submodels.GetClientProductHistoryPageUseCase

val koinHistoryModule = module {
    factory<HistoryApi> { get<ApiFactory>().createApi(HistoryApi::class.java) }
    factory { HistoryFlow(transport = get()) }

    factory<HistoryRepositoryV2> {
        HistoryRepositoryImpl(converter = get(), api = get())
    }

    // The file storage is looked up by the KoinKeys.DOCUMENTS_FILE_STORAGE qualifier, so an
    // unqualified storage binding will not satisfy it.
    factory<HistoryDocumentRepository> {
        HistoryDocumentRepositoryImpl(
            converter = get(),
            api = get(),
            fileStorage = get(KoinKeys.DOCUMENTS_FILE_STORAGE),
            store = get(),
        )
    }

    factory { GetHistoryInteractor(historyRepository = get()) }

    // Gets a fresh GetHistoryInteractor from the factory above, but the shared singleton filter
    // factory.
    factory { GetClientProductHistoryPageUseCase(getHistoryInteractor = get(), historyFilterFactory = get()) }

    factory { GetHistoryDetailManagerInteractor(managerRepository = get(), featureToggler = get()) }

    // Keep this as single: a factory here would give each caller new filter flows, and the screens
    // would stop sharing filters.
    single { HistoryFilterFactory(filterRepository = get(), dashboardRepository = get()) }
}
