/*
 * Sets up analytics in two parts: a Koin module and the AnalyticsModule object. The Koin module
 * defines one shared aggregator transport and singleton analytics flows built on it. At startup,
 * AnalyticsModule.init registers the concrete transports on that aggregator. Both
 * AnalyticsTransport and RegistryAnalyticsTransport resolve to the same
 * AggregatorAnalyticsTransport instance, so the flows send through the object that init fills. For
 * this reason init needs Koin already started with this module and with definitions for the clock,
 * AppContext and the other injected types.
 */
package ru.zensabex.lk.di

import android.app.Application
import android.net.Uri
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.AcquiringAnalyticsFlow
import ru.zensabex.lk.analytics.flow.BannerAnalyticsFlow
import ru.zensabex.lk.analytics.flow.BottomBarFlow
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.CalculatorFlow
import ru.zensabex.lk.analytics.flow.ChatFlow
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
import ru.zensabex.lk.analytics.flow.OperationFinalFlowImpl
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
import ru.zensabex.lk.analytics.transports.AppMetricaAnalyticsTransport
import ru.zensabex.lk.analytics.transports.AppsFlyerAnalyticsTransport
import ru.zensabex.lk.analytics.transports.EventServiceAnalyticsTransport
import ru.zensabex.lk.analytics.transports.FacebookAnalyticsTransport
import ru.zensabex.lk.analytics.transports.FileStorageAnalyticsTransport
import ru.zensabex.lk.analytics.transports.FirebaseAnalyticsTransport
import ru.zensabex.lk.analytics.transports.LogAnalyticsTransport
import ru.zensabex.lk.analytics.transports.MyTrackerAnalyticsTransport
import ru.zensabex.lk.analytics.transports.RegistryAnalyticsTransport
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.data.analytics.FileAnalyticsWriter
import ru.zensabex.lk.data.analytics.TestAnalyticsWriter
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics
import ru.zensabex.lk.presentation.operations_final.analytics.OperationFinalFlow
import ru.zensabex.survey.data.SurveyAnalyticsFlow

object AnalyticsModule {
    /**
     * Kept outside init so that getEventsContent can read it; it receives events only when it is
     * registered in a UI-test build.
     */
    private val testAnalyticsWriter = TestAnalyticsWriter()

    /**
     * Null until init runs. After that it holds the file writer's content URI in every build, even
     * though the file transport itself is registered only in debug builds.
     */
    var eventUri: Uri? = null

    fun init(application: Application) {
        // RegistryAnalyticsTransport is a factory that returns the singleton aggregator, so each
        // registerTransport call below adds to the same instance that AnalyticsTransport consumers
        // share.
        with(KoinJavaComponent.get<RegistryAnalyticsTransport>(RegistryAnalyticsTransport::class.java)) {
            registerTransport(FirebaseAnalyticsTransport(context = application))
            // The AnalyticIdsProvider singleton receives the appsFlyerId from AppContext here,
            // after the Firebase transport is registered and before the other transports are.
            KoinJavaComponent.get<AnalyticIdsProvider>(AnalyticIdsProvider::class.java)
                .updateIds(appsflyerId = KoinJavaComponent.get<AppContext>(AppContext::class.java).appsFlyerId)

            registerTransport(MyTrackerAnalyticsTransport(application))
            registerTransport(FacebookAnalyticsTransport(context = application))
            registerTransport(LogAnalyticsTransport())
            registerTransport(AppsFlyerAnalyticsTransport())
            registerTransport(EventServiceAnalyticsTransport())
            registerTransport(AppMetricaAnalyticsTransport())

            // Only UI-test builds capture events in the in-memory writer that getEventsContent
            // reads.
            if (BuildInfo.isUITest) {
                registerTransport(testAnalyticsWriter)
            }

            val writer = FileAnalyticsWriter(filesDir = application.filesDir)
            eventUri = writer.getContentUri(context = application)

            // Only debug builds persist events through the file transport; the writer and eventUri
            // above are created in every build.
            if (BuildInfo.isDebug) {
                registerTransport(FileStorageAnalyticsTransport(writer))
            }
        }
    }

    /**
     * Returns whatever the test writer has collected; outside UI-test builds this object never
     * registers it, so no events reach it from here.
     */
    fun getEventsContent(): String {
        return testAnalyticsWriter.eventsContent
    }
}

/**
 * Модуль для аналитики
 */
val analyticsModule = module {

    // Declared as a factory, but it always returns the single aggregator, so it works as an alias
    // and creates no new transport.
    factory<AnalyticsTransport> {
        get<AggregatorAnalyticsTransport>()
    }

    // The one real transport instance behind both interfaces; its clock has to be resolvable from
    // the graph.
    single {
        AggregatorAnalyticsTransport(clock = get())
    }

    factory<RegistryAnalyticsTransport> {
        get<AggregatorAnalyticsTransport>()
    }

    // Builds a new wrapper around the resolved SendCrmEventInteractor for each request. Analytics,
    // RegistrationFlow and LoginAnalyticsFlow ask for this wrapper explicitly instead of the plain
    // interactor.
    factory {
        SilentSendCrmEventInteractor(get<SendCrmEventInteractor>())
    }

    // Consumers asking for ChatAnalytics get a ChatFlow bound to the aggregator transport.
    single<ChatAnalytics>() {
        ChatFlow(
            get<AnalyticsTransport>()
        )
    }

    // The type of the second argument is inferred from the constructor and resolved from the
    // graph.
    single<BuyAnalyticsFlow> {
        BuyAnalyticsFlow(get<AnalyticsTransport>(), get())
    }

    single<Analytics> {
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

    // qualificationAnalyticsFlow is not declared in this module, so it must be resolvable from
    // another loaded module.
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
            idsProvider = get(),
            sendCrmEventInteractor = get<SilentSendCrmEventInteractor>(),
        )
    }

    // Callers depend on the OperationFinalFlow interface. Each of the seven positional get() calls
    // resolves by the type of its constructor parameter, so parameters that share a type receive
    // the same definition.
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

    // singleOf builds each class through its constructor and resolves every parameter with get().
    // Like the single blocks above, each instance is created on first request and then reused.
    singleOf(::AnalyticIdsProvider)
    singleOf(::FormEditorFlow)
    singleOf(::GuestBuyAnalyticsFlow)
    singleOf(::ShowcaseFlow)
    singleOf(::ShowcaseV4Flow)
    singleOf(::ShowcaseV5Flow)
    singleOf(::NewClientFlow)
    singleOf(::NewsAnalyticsFlow)
    singleOf(::PushAnalyticsFlow)
    singleOf(::IisDocumentsAnalyticsFlow)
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
