/*
 * Koin wiring for the manager feature. ManagerApi is built through ApiFactory on each request. The
 * repository wraps the store, that API and the response converter. Factories supply the
 * contact-options interactor and the analytics flow. Both view models receive screen arguments as
 * Koin parameters when they are resolved.
 */
package ru.zensabex.manager.di

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.manager.analytics.InvestManagerAnalyticsFlow
import ru.zensabex.manager.data.network.ManagerApi
import ru.zensabex.manager.data.network.repository.ManagerRepositoryImpl
import ru.zensabex.manager.domain.GetManagerContactOptionsInteractor
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.manager.presentation.estimate.ManagerEstimateArgs
import ru.zensabex.manager.presentation.estimate.ManagerEstimateViewModel
import ru.zensabex.manager.presentation.manager_detail.InvestManagerArgs
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsViewModel
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Each view model lambda destructures its first parameter, so callers must pass InvestManagerArgs
 * or ManagerEstimateArgs when resolving. Context, ErrorLogger.Builder, ApiFactory, SimpleStore and
 * ResponseConverter are resolved from the container and not declared here.
 */
val koinManagerModule = module {

    // Api
    factory { get<ApiFactory>().createApi(ManagerApi::class.java) }

    // Repository
    single<ManagerRepository> {
        // Because this is a single, every consumer shares one repository, and it keeps the
        // ManagerApi it received on first creation.
        ManagerRepositoryImpl(
            store = get<SimpleStore>(),
            api = get<ManagerApi>(),
            converter = get<ResponseConverter>(),
        )
    }

    // Interactor
    factoryOf(::GetManagerContactOptionsInteractor)

    // Analytics
    factoryOf(::InvestManagerAnalyticsFlow)

    // ViewModel: InvestManagerContacts
    viewModel { (args: InvestManagerArgs) ->
        InvestManagerContactsViewModel(
            args = args,
            context = get<Context>(),
            errorLogger = get<BaseViewModel.ErrorLogger.Builder>(),
            getManagerContactOptionsInteractor = get<GetManagerContactOptionsInteractor>(),
            investManagerAnalytics = get<InvestManagerAnalyticsFlow>(),
        )
    }

    // ViewModel: ManagerEstimate
    viewModel { (args: ManagerEstimateArgs) ->
        ManagerEstimateViewModel(
            args = args,
            errorLogger = get<BaseViewModel.ErrorLogger.Builder>(),
            managerRepository = get<ManagerRepository>(),
        )
    }
}
