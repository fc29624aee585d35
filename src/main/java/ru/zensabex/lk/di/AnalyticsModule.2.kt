package ru.zensabex.lk.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.AcquiringAnalyticsFlow
import ru.zensabex.lk.analytics.flow.BannerAnalyticsFlow
import ru.zensabex.lk.analytics.flow.BottomBarFlow
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.CalculatorFlow
import ru.zensabex.lk.analytics.flow.ClientNewsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.analytics.flow.CommissionFlow
import ru.zensabex.lk.analytics.flow.CustomShowcaseFlow
import ru.zensabex.lk.analytics.flow.DeeplinkAnalytics
import ru.zensabex.lk.analytics.flow.FinalEasyBuyFlow
import ru.zensabex.lk.analytics.flow.FormEditorFlow
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.IduAnalyticsFlow
import ru.zensabex.lk.analytics.flow.IisDocumentsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.LoginAnalyticsFlow
import ru.zensabex.lk.analytics.flow.MainScreenFlow
import ru.zensabex.lk.analytics.flow.MotivationFlow
import ru.zensabex.lk.analytics.flow.NewClientFlow
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.NewsAndMediaAnalyticsFlow
import ru.zensabex.lk.analytics.flow.OnBoardingAnalyticsFlow
import ru.zensabex.lk.analytics.flow.PortfolioAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.PushAnalyticsFlow
import ru.zensabex.lk.analytics.flow.QrCodeFlow
import ru.zensabex.lk.analytics.flow.RatingFlow
import ru.zensabex.lk.analytics.flow.RecommendedProductAnalytics
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.analytics.flow.SellWarningAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.lk.analytics.flow.ShowcaseFlow
import ru.zensabex.lk.analytics.flow.ShowcaseV4Flow
import ru.zensabex.lk.analytics.flow.ShowcaseV5Flow
import ru.zensabex.lk.analytics.flow.SimpleAuthFlow
import ru.zensabex.lk.analytics.flow.SortingAnalyticsFlow
import ru.zensabex.lk.analytics.flow.StoryAnalyticsFlow
import ru.zensabex.lk.analytics.flow.SuggestionsAnalyticsFlow
import ru.zensabex.lk.analytics.transports.AggregatorAnalyticsTransport
import ru.zensabex.lk.analytics.transports.RegistryAnalyticsTransport
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics
import ru.zensabex.lk.presentation.operations_final.analytics.OperationFinalFlow
import ru.zensabex.survey.data.SurveyAnalyticsFlow

/**
 * Definitions here are lazy: singletons are built on first request, not when the module loads, so
 * their order does not matter and a missing dependency only fails at that first request.
 */
internal val analyticsModule: Module = module {
    // singleOf resolves every constructor parameter with get(), so each one must be registered in
    // some loaded module.
    singleOf(::AggregatorAnalyticsTransport)
    // A factory, so every request builds a new MethodAnalyticsTransport and calls
    // get<BaseLazyService>().get() again for its silentClient. AggregatorAnalyticsTransport above
    // is a single shared instance instead.
    factory<AnalyticsTransport> {
        MethodAnalyticsTransport(
            versionProvider = get(),
            silentClient = get<BaseLazyService>().get(),
            iiDProvider = get()
        )
    }
    // Also a factory: each RegistryAnalyticsTransport gets the scope that getOrCreateScope returns
    // when that instance is created.
    factory<RegistryAnalyticsTransport> {
        RegistryAnalyticsTransport(
            repository = get(),
            scope = getOrCreateScope()
        )
    }
    singleOf(::AnalyticIdsProvider)
    // A factory, so each injection gets a fresh interactor and callers share no interactor state.
    factory {
        SilentSendCrmEventInteractor(
            crmRepository = get(),
            getProfileDataUseCase = get(),
            crmStorage = get()
        )
    }
    // The flows from here on are singletons, so any state they hold lasts as long as the Koin
    // container.
    singleOf(::FormEditorFlow)
    singleOf(::GuestBuyAnalyticsFlow)
    singleOf(::ShowcaseFlow)
    singleOf(::ShowcaseV4Flow)
    singleOf(::ShowcaseV5Flow)
    singleOf(::NewClientFlow)
    singleOf(::NewsAnalyticsFlow)
    singleOf(::Analytics)
    singleOf(::RegistrationFlow)
    singleOf(::LoginAnalyticsFlow)
    singleOf(::ShowcaseDetailsAnalyticsFlow)
    singleOf(::RatingFlow)
    singleOf(::StoryAnalyticsFlow)
    singleOf(::BottomBarFlow)
    singleOf(::PushAnalyticsFlow)
    singleOf(::IisDocumentsAnalyticsFlow)
    singleOf(::BuyAnalyticsFlow)
    singleOf(::DeeplinkAnalytics)
    singleOf(::ClientOfferAnalytics)
    singleOf(::BannerAnalyticsFlow)
    singleOf(::SuggestionsAnalyticsFlow)
    singleOf(::CustomShowcaseFlow)
    singleOf(::QrCodeFlow)
    singleOf(::SortingAnalyticsFlow)
    singleOf(::MotivationFlow)
    singleOf(::FinalEasyBuyFlow)
    singleOf(::NewsAndMediaAnalyticsFlow)
    singleOf(::AcquiringAnalyticsFlow)
    singleOf(::SellWarningAnalyticsFlow)
    singleOf(::RecommendedProductAnalytics)
    // Still a single instance; the lambda only spells out which argument is resolved from the
    // container.
    single {
        OperationFinalFlow(
            repository = get(),
        )
    }
    single {
        ChatAnalytics(
            interactor = get()
        )
    }
    singleOf(::ClientNewsAnalyticsFlow)
    singleOf(::IduAnalyticsFlow)
    singleOf(::ProductDetailsAnalyticsFlow)
    singleOf(::MainScreenFlow)
    singleOf(::PortfolioAnalyticsFlow)
    singleOf(::SurveyAnalyticsFlow)
    singleOf(::CommissionFlow)
    singleOf(::CalculatorFlow)
    singleOf(::SimpleAuthFlow)
    singleOf(::OnBoardingAnalyticsFlow)
    singleOf(::ShowcaseDetailsAnalyticsFlowV2)
}
