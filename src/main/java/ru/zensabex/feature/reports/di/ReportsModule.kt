/*
 * Registers the reports feature's dependencies in a Koin module: API clients come from ApiFactory,
 * two repositories are built on them, and domain interactors are built by constructor injection.
 * Both repositories share the FileStorage bound under KoinKeys.REPORTS_FILE_STORAGE, and
 * ApiFactory, ResponseConverter and SimpleStore must be resolvable when these definitions are
 * first requested.
 */
package ru.zensabex.feature.reports.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.DocumentsApi
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.feature.reports.analytics.ReportsFlow
import ru.zensabex.feature.reports.data.ReportsApi
import ru.zensabex.feature.reports.data.repository.NdflDocumentsRepositoryImpl
import ru.zensabex.feature.reports.data.repository.ReportsRepositoryImpl
import ru.zensabex.feature.reports.domain.GetAvailabilityOfReportsInteractor
import ru.zensabex.feature.reports.domain.GetNdflReportsAvailable
import ru.zensabex.feature.reports.domain.GetReportListInteractor
import ru.zensabex.feature.reports.domain.GetReportOptionsInteractor
import ru.zensabex.feature.reports.domain.GetReportsAutoUpdateInteractor
import ru.zensabex.feature.reports.domain.repository.NdflDocumentsRepository
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.toggler.FeatureToggler

val koinReportsProfileModule: Module = module {
    // A factory calls createApi again on each lookup, but the singletons below look it up only
    // once, so each keeps the client it received.
    factory { get<ApiFactory>().createApi(ReportsApi::class.java) }
    factory { get<ApiFactory>().createApi(DocumentsApi::class.java) }
    // A single, so every consumer of NdflDocumentsRepository shares one instance for the life of
    // the Koin context.
    single<NdflDocumentsRepository> {
        NdflDocumentsRepositoryImpl(
            documentApi = get<DocumentsApi>(),
            converter = get<ResponseConverter>(),
            fileStorage = get<FileStorage>(KoinKeys.REPORTS_FILE_STORAGE)
        )
    }
    single<ReportsRepository> {
        ReportsRepositoryImpl(
            converter = get<ResponseConverter>(),
            reportsApi = get<ReportsApi>(),
            store = get<SimpleStore>(),
            factory = get<ApiFactory>(),
            fileStorage = get<FileStorage>(KoinKeys.REPORTS_FILE_STORAGE)
        )
    }
    // factoryOf resolves each constructor parameter with get(), creating a new object per request.
    factoryOf(::ReportsFlow)
    factoryOf(::GetReportOptionsInteractor)
    factoryOf(::GetReportListInteractor)
    factoryOf(::GetReportsAutoUpdateInteractor)
    factoryOf(::GetAvailabilityOfReportsInteractor)
    factoryOf(::GetNdflReportsAvailable)
}
