package ru.zensabex.lk.di

import org.koin.dsl.module
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.BottomBarFlow
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ChatFlow
import ru.zensabex.lk.analytics.flow.LoginAnalyticsFlow
import ru.zensabex.lk.analytics.flow.OperationFinalFlowImpl
import ru.zensabex.lk.analytics.flow.RatingFlow
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.StoryAnalyticsFlow
import ru.zensabex.lk.analytics.transports.AggregatorAnalyticsTransport
import ru.zensabex.lk.analytics.transports.RegistryAnalyticsTransport
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics
import ru.zensabex.lk.presentation.operations_final.analytics.OperationFinalFlow

/**
 * Модуль для аналитики
 */
val analyticsModule = module {

    // Both transport interfaces resolve to the one AggregatorAnalyticsTransport singleton, so
    // every flow writes to the same instance. A factory here still hands out that shared object,
    // never a fresh one.
    factory<AnalyticsTransport> {
        get<AggregatorAnalyticsTransport>()
    }

    // Kept as a single so the two interface bindings above share its state. Koin resolves lazily,
    // so declaring it after them is fine.
    single {
        AggregatorAnalyticsTransport(clock = get())
    }

    factory<RegistryAnalyticsTransport> {
        get<AggregatorAnalyticsTransport>()
    }

    // A new wrapper is built on each request, but the SendCrmEventInteractor it wraps is whatever
    // that binding provides.
    factory {
        SilentSendCrmEventInteractor(get<SendCrmEventInteractor>())
    }

    single<ChatAnalytics>() {
        ChatFlow(
            get<AnalyticsTransport>()
        )
    }

    single<BuyAnalyticsFlow> {
        BuyAnalyticsFlow(get<AnalyticsTransport>())
    }

    single<Analytics> {
        // The explicit type argument picks the silent interactor, not SendCrmEventInteractor
        // itself.
        Analytics(
            transport = get(),
            sendCrmEventInteractor = get<SilentSendCrmEventInteractor>(),
            buyAnalyticsFlow = get()
        )
    }

    single<RegistrationFlow> {
        RegistrationFlow(
            transport = get(),
            sendCrmEventInteractor = get<SilentSendCrmEventInteractor>()
        )
    }

    single<BottomBarFlow> {
        BottomBarFlow(
            transport = get(),
        )
    }

    single<ShowcaseDetailsAnalyticsFlow> {
        ShowcaseDetailsAnalyticsFlow(
            transport = get(),
            qualificationAnalyticsFlow = get(),
        )
    }

    single<StoryAnalyticsFlow> {
        StoryAnalyticsFlow(
            get(),
            get(),
            get()
        )
    }

    single<LoginAnalyticsFlow> {
        LoginAnalyticsFlow(
            transport = get(),
            analyticsIdsProvider = get(),
            sendCrmEventInteractor = get<SilentSendCrmEventInteractor>(),
        )
    }

    single<OperationFinalFlow> {
        OperationFinalFlowImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single<RatingFlow> {
        RatingFlow(
            transport = get(),
        )
    }
}
