/*
 * Wires the alfa_wealth feature into Koin: ApiFactory builds the network interfaces, which feed
 * one shared repository, which in turn backs the interactors and view models. Singletons (the
 * repository, the banner interactor and analytics) are built once and shared by every consumer.
 * Factories yield a new instance on each resolution. The detail, main and group view models
 * receive navigation args as injection parameters, so callers must supply them when requesting
 * those view models.
 */
package ru.zensabex.alfa_wealth.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.zensabex.alfa_wealth.data.AlfaWealthApi
import ru.zensabex.alfa_wealth.data.AlfaWealthCdnApi
import ru.zensabex.alfa_wealth.data.AlfaWealthRepositoryImpl
import ru.zensabex.alfa_wealth.domain.AlfaWealthRepository
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthBannerInteractor
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthBannerInteractorImpl
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthGroupInteractor
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthOfferGroupsInteractor
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthPreviewInteractor
import ru.zensabex.alfa_wealth.presentation.all_offers.AlfaWealthAllOffersViewModel
import ru.zensabex.alfa_wealth.presentation.analytics.AlfaWealthAnalytics
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupViewModel
import ru.zensabex.alfa_wealth.presentation.main.AlfaWealthMainViewModel
import ru.zensabex.alfa_wealth.presentation.offer_detail.AlfaWealthDetailViewModel
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.lk.navigation.args.AlfaWealthMainArgs
import ru.zensabex.presentation.base.BaseViewModel

val koinAlfaWealthModule = module {
    // A new AlfaWealthApi proxy is built on every resolution, but the singleton repository
    // resolves it only once and keeps that instance.
    factory<AlfaWealthApi> {
        get<ApiFactory>().createApi(AlfaWealthApi::class.java)
    }

    factory<AlfaWealthCdnApi> {
        // Uses createCdnApi rather than createApi, so this interface goes through ApiFactory's
        // separate CDN construction path.
        get<ApiFactory>().createCdnApi(AlfaWealthCdnApi::class.java)
    }

    // One instance is shared by the detail view model and the interactors; all four named
    // arguments are resolved by type from the graph.
    single<AlfaWealthRepository> {
        AlfaWealthRepositoryImpl(
            store = get(),
            converter = get(),
            cdnApi = get(),
            api = get(),
        )
    }

    single<GetAlfaWealthBannerInteractor> {
        GetAlfaWealthBannerInteractorImpl(
            featureToggler = get(),
            alfaWealthRepository = get()
        )
    }

    // factoryOf resolves every constructor parameter by type and creates a fresh interactor for
    // each injection.
    factoryOf(::GetAlfaWealthPreviewInteractor)
    factoryOf(::GetAlfaWealthGroupInteractor)
    factoryOf(::GetAlfaWealthOfferGroupsInteractor)

    // A single analytics instance is shared by all four view models.
    singleOf(::AlfaWealthAnalytics)

    // Takes no injection parameters, so every constructor argument must be resolvable from the
    // graph, unlike the three definitions below.
    viewModelOf(::AlfaWealthAllOffersViewModel)

    // args is the first value passed through parametersOf at the call site; if it is omitted,
    // resolution throws instead of building the view model.
    viewModel { (args: AlfaWealthDetailArgs) ->
        AlfaWealthDetailViewModel(
            args = args,
            alfaWealthRepository = get<AlfaWealthRepository>(),
            errorLoggerBuilder = get<BaseViewModel.ErrorLogger.Builder>(),
            putDeeplinkRepository = get<PutDeeplinkRepository>(),
            analytics = get<AlfaWealthAnalytics>(),
        )
    }

    viewModel { (args: AlfaWealthMainArgs) ->
        AlfaWealthMainViewModel(
            args = args,
            getAlfaWealthPreviewInteractor = get(),
            getAlfaWealthOfferGroupsInteractor = get(),
            errorLoggerBuilder = get<BaseViewModel.ErrorLogger.Builder>(),
            analytics = get<AlfaWealthAnalytics>(),
        )
    }

    viewModel { (args: AlfaWealthGroupArgs) ->
        AlfaWealthGroupViewModel(
            args = args,
            getAlfaWealthGroupInteractor = get(),
            errorLoggerBuilder = get<BaseViewModel.ErrorLogger.Builder>(),
            analytics = get<AlfaWealthAnalytics>(),
        )
    }
}
