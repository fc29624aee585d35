/*
 * Builds the Koin module that wires the app's data and domain layers. It loads the network
 * definitions, registers preference helpers and file storages under string qualifiers, and
 * registers repositories, providers and stores as singles and most interactors as factories. A
 * single is created on its first lookup and then reused by every consumer in the same Koin
 * application; a factory is built again on every injection. Most entries hand the resolving Scope
 * and the call's ParametersHolder to a top-level definition function, which pulls its own
 * dependencies from the graph. A consumer must ask for the exact registered type and qualifier,
 * and extra types exist only where bind or binds adds them.
 */
package ru.zensabex.lk.di

import android.content.Context
import okio.FileSystem
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.zensabex.core.Clock
import ru.zensabex.core.Logger
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AccountProviderSetter
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.interactor.GetProductByAdsInteractor
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.interactor.SaveOnboardingPhoneInteractor
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.application.push.PushDataRegistry
import ru.zensabex.lk.data.AppBuildInfoProvider
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.AppInfoInterceptor
import ru.zensabex.lk.data.store.HotspotStateFlowStore
import ru.zensabex.lk.data.usecase.deeplinks.ScopeDeeplinkProcessor
import ru.zensabex.lk.data.usecase.settings.SettingsFeatureUsecaseImpl
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.FirstStartAppDetector
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.UserContextImpl
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.ChangePersonalDataFromServerInteractor
import ru.zensabex.lk.domain.interactor.DisclaimersInteractor
import ru.zensabex.lk.domain.interactor.GetAutopaymentDetailInfoInteractor
import ru.zensabex.lk.domain.interactor.GetChartDataInteractor
import ru.zensabex.lk.domain.interactor.GetClientBuyInfoInteractor
import ru.zensabex.lk.domain.interactor.GetInnInteractor
import ru.zensabex.lk.domain.interactor.GetInvestIdeaInteractor
import ru.zensabex.lk.domain.interactor.GetNewsForAdsInteractor
import ru.zensabex.lk.domain.interactor.GetPaymentNavigationInteractor
import ru.zensabex.lk.domain.interactor.GetProductIsinInteractor
import ru.zensabex.lk.domain.interactor.GetPurchaseBannerInteractor
import ru.zensabex.lk.domain.interactor.GetRecommendedProductChartInteractor
import ru.zensabex.lk.domain.interactor.GetSettingsFeatureDataInteractor
import ru.zensabex.lk.domain.interactor.GetTopIssuersInteractor
import ru.zensabex.lk.domain.interactor.LogoutInteractor
import ru.zensabex.lk.domain.interactor.OnRegistrationFinishedInteractor
import ru.zensabex.lk.domain.interactor.ProductPaymentInteractor
import ru.zensabex.lk.domain.interactor.ProductSelectInteractor
import ru.zensabex.lk.domain.interactor.SellProductConditionsInteractor
import ru.zensabex.lk.domain.interactor.SendSaleMessageInteractor
import ru.zensabex.lk.domain.interactor.UpdateEventsTestInteractor
import ru.zensabex.lk.domain.interactor.UpdateStringsInteractor
import ru.zensabex.lk.domain.interactor.auth.UpdateSessionIdInteractor
import ru.zensabex.lk.domain.interactor.chart.GetAnalyticsChartInteractor
import ru.zensabex.lk.domain.interactor.chart.GetClientChartInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientCashFlowInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientDetailsTabActiveInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductAboutInteractorV3
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductConditionsInteractorV3
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductDetailsInteractorV3
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductManagerInteractor
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductToolbarInfoInteractorV3
import ru.zensabex.lk.domain.interactor.client_product_v3.GetDetailCashFlowInteractor
import ru.zensabex.lk.domain.interactor.collections.GetCollectionNextStepInteractor
import ru.zensabex.lk.domain.interactor.collections.GetCollectionOrderInteractor
import ru.zensabex.lk.domain.interactor.crm.GuestPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.crm.GuestPushSubscribeInteractorImpl
import ru.zensabex.lk.domain.interactor.crm.SendCrmAndPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractorImpl
import ru.zensabex.lk.domain.interactor.main_screen.GetClientAdsFundInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetClientIisInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetContractByStrategyInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetDeductionInfoInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetMainProfileInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetMainScreenBannersInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetNewClientInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetProductForChartInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetSpecIdByAdsInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetT0WarningMessageInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetUserProductsInteractor
import ru.zensabex.lk.domain.interactor.news.GetAllNewsInteractor
import ru.zensabex.lk.domain.interactor.news.GetNewsTabsInteractor
import ru.zensabex.lk.domain.interactor.otp.AgreementInteractor
import ru.zensabex.lk.domain.interactor.otp.ClientSignProductInteractor
import ru.zensabex.lk.domain.interactor.otp.ClientSignProductRiskProfileInteractor
import ru.zensabex.lk.domain.interactor.otp.CollectionPaymentInteractor
import ru.zensabex.lk.domain.interactor.otp.DuExchangeInteractor
import ru.zensabex.lk.domain.interactor.otp.FundExchangeInteractor
import ru.zensabex.lk.domain.interactor.otp.GetClientAdditionalPurchaseInteractor
import ru.zensabex.lk.domain.interactor.otp.GuestPurchaseInteractor
import ru.zensabex.lk.domain.interactor.otp.IisOneClickDeductionInteractor
import ru.zensabex.lk.domain.interactor.otp.RiskProfileSavingInteractor
import ru.zensabex.lk.domain.interactor.otp.SaleForeignDuInteractor
import ru.zensabex.lk.domain.interactor.otp.SaleInteractor
import ru.zensabex.lk.domain.interactor.otp.SignDocumentsInteractor
import ru.zensabex.lk.domain.interactor.payment.CheckSbpStatusInteractor
import ru.zensabex.lk.domain.interactor.payment.ClientGooglePayInteractor
import ru.zensabex.lk.domain.interactor.payment.CollectionPayOtherByBindingInteractor
import ru.zensabex.lk.domain.interactor.payment.GetDefaultAmountsInteractor
import ru.zensabex.lk.domain.interactor.payment.GetPaymentStatusInteractor
import ru.zensabex.lk.domain.interactor.payment.GetPurchaseCurrenciesInteractor
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.lk.domain.interactor.payment.GuestGooglePayInteractor
import ru.zensabex.lk.domain.interactor.payment.PayAllByBindingInteractor
import ru.zensabex.lk.domain.interactor.payment.PayByBindingInteractor
import ru.zensabex.lk.domain.interactor.payment.PayByGooglePayInteractor
import ru.zensabex.lk.domain.interactor.portfolio_analytics.GetDashboardStructureInteractor
import ru.zensabex.lk.domain.interactor.product.GetAssetsInteractor
import ru.zensabex.lk.domain.interactor.product.GetDetailedProductInteractor
import ru.zensabex.lk.domain.interactor.product.GetFundNewRevenueInteractor
import ru.zensabex.lk.domain.interactor.product.GetProductCommissionsInteractor
import ru.zensabex.lk.domain.interactor.product.GetProductDeductionInfoInteractor
import ru.zensabex.lk.domain.interactor.product.GetProductDetailsHeaderInfoInteractor
import ru.zensabex.lk.domain.interactor.product.GetProductDetailsInfoInteractor
import ru.zensabex.lk.domain.interactor.product.GetShortProductInteractor
import ru.zensabex.lk.domain.interactor.promo.GetPopupStoriesInteractor
import ru.zensabex.lk.domain.interactor.promo.GetUserBlockPromoInteractor
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.interactor.registration.GetActiveIisInteractor
import ru.zensabex.lk.domain.interactor.registration.GetActualAdditionalInfoInteractor
import ru.zensabex.lk.domain.interactor.registration.GetAdditionalOfferInteractor
import ru.zensabex.lk.domain.interactor.registration.GetGuestPaymentMethodInteractor
import ru.zensabex.lk.domain.interactor.registration.GetGuestPaymentScreenInteractor
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.interactor.registration.GetSimpleAuthInteractor
import ru.zensabex.lk.domain.interactor.registration.GoToAddressInteractor
import ru.zensabex.lk.domain.interactor.registration.OnAppsFlyerDeeplinkInteractor
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSourceInteractor
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSourceInteractorImpl
import ru.zensabex.lk.domain.interactor.settings.ChangeExtraLoginInteractor
import ru.zensabex.lk.domain.interactor.settings.ChangePasswordInteractor
import ru.zensabex.lk.domain.interactor.settings.CreatePasswordInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetActiveProductsInPortfolioInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAdsChartInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAllProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetClientDashboardInteractorV2
import ru.zensabex.lk.domain.interactor.showcase.GetClientIntervalBlockInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetIdeasInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetIndividualOfferByIdInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetLastSeeProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetLinkedProductInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetNewIis3EnableInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetQualityProductBlockInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetRiskProfileBannerInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseBannersInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseCollectionsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseIntervalBlockInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseNoticeInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseProductsInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetSpecialSuggestionsInteractor
import ru.zensabex.lk.domain.interactor.showcase.ViewProductsInteractor
import ru.zensabex.lk.domain.registration.GetOnboardingNextStepInteractor
import ru.zensabex.lk.domain.registration.GetRegProductIdInteractor
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.lk.domain.repository.AnalyticsRepository
import ru.zensabex.lk.domain.repository.CrmRepository
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.domain.repository.StoriesRepository
import ru.zensabex.lk.naumenchat.domain.interactor.ChatClientDisposeInteractor
import ru.zensabex.lk.recovery.data.RecoveryUserContext
import ru.zensabex.lk.referral.domain.repository.ReferralUserContext
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.FeatureToggler

/**
 * These are the keys for the four PreferencesHelper singles below. A consumer asks with the same
 * value, e.g. get<PreferencesHelper>(PREF_USER). StringQualifier compares by its string, so a
 * fresh named("user") written elsewhere picks the same definition. A different string finds
 * nothing, and resolution throws.
 */
val PREF_USER: StringQualifier = named("user")
val PREF_REG: StringQualifier = named("reg")
val PREF_CRM: StringQualifier = named("crm")
val PREF_APP: StringQualifier = named("app")

/**
 * Koin definitions for the data layer.
 * The network definitions come in through includes, so anything in this module may get() them as
 * if they were declared here.
 */
val koinModule = module {
    // Loading koinModule at startup also loads networkModule. Network types and the types here can
    // depend on each other, because Koin only looks up a dependency when an instance is actually
    // built.
    includes(networkModule)
    // A single store, so every collector observes the same hotspot state.
    // HotspotStateFlowStore is an object, so this single always hands out that one instance, and
    // every interactor that injects it shares the same state.
    single<HotspotStateFlowStore> { HotspotStateFlowStore }

    // All four helpers share the PreferencesHelper type, so each needs its own qualifier; an
    // unqualified get<PreferencesHelper>() matches none of them. Each one opens the same store as
    // the matching PreferencesHelper.scopeX(context) call elsewhere in the app.
    single(qualifier = PREF_USER) { UserPreferencesHelperDefinition(this, it) }
    // it is the ParametersHolder from the get call. For a single, only the parameters of the first
    // resolution ever reach the definition function, because every later call returns the cached
    // instance.
    single(qualifier = PREF_REG) { PreferencesHelperDefinition(this, it) }
    single(qualifier = PREF_CRM) { CrmPreferencesHelperDefinition(this, it) }
    // PREF_APP is served by a function named ...Factory rather than ...Definition. It is still
    // registered with single, so there is exactly one helper per qualifier for the life of the
    // container.
    single(qualifier = PREF_APP) { PreferencesHelperFactory(this, it) }

    // These storages are told apart only by their KoinKeys qualifiers. The documents,
    // risk-profile, PDF and reports storages each come from a definition function that runs once,
    // on the first lookup of its key.
    single(qualifier = KoinKeys.DOCUMENTS_FILE_STORAGE) { DocumentsFileStorageDefinition(this, it) }
    single(qualifier = KoinKeys.RISK_PROFILE_FILE_STORAGE) { RiskProfileFileStorageFactory(this, it) }
    single(qualifier = KoinKeys.PDF_FILE_STORAGE) { DpfFileStorageDefinition(this, it) }
    single(qualifier = KoinKeys.REPORTS_FILE_STORAGE) { ReportsFileStorageDefinition(this, it) }

    // This storage is built inline. Context is resolved by type, the literal "apks" and the number
    // 3 are passed as given, and the last argument is resolved from the declared type of the
    // constructor's fourth parameter.
    single(qualifier = KoinKeys.APK_FILE_STORAGE) { DownloadsFileStorage(get<Context>(), "apks", 3, get()) }

    // A consumer reaches this storage only by passing this same KoinKeys.EDUCATOIN_FILE_STORAGE
    // constant as the qualifier.
    single(qualifier = KoinKeys.EDUCATOIN_FILE_STORAGE) { EducationFileStorageDefinition(this, it) }

    // Every call is answered from one in-memory cache.
    single { CallCacheStorageDefinition(this, it) }

    // Registered under the Clock interface. Consumers must request Clock, not ClockDefinition or its
    // result type.
    single<Clock> {
        // This runs once. Every later get<Clock>() returns that first result, so all consumers
        // read time from one object.
        ClockDefinition(this, it)
    }

    single {
        // binds adds UserContext, ReferralUserContext and RecoveryUserContext as extra types of
        // this one single. Lookups by any of the three, or by the definition's own return type,
        // all return the same instance and share its state. An interface the instance implements
        // but that is not in this list cannot be resolved from it.
        UserContextDefinition(this, it)
    }.binds(arrayOf(
        UserContext::class,
        ReferralUserContext::class,
        RecoveryUserContext::class)
    )

    single { ErrorLoggerBuilderDefinition(this, it) }

    // AccountProvider and AccountProviderSetter resolve to the same AccountHolder object.
    // Account reads through either type see one object.
    single<AccountProvider> { AccountProviderDefinition(this, it) }

    // The order of definitions in the module does not matter, only that every dependency is
    // registered somewhere.
    single<Logger> { LoggerDefinition(this, it) }

    // Only the value returned by the definition is registered, typed by its return type.
    single {
        AppContextDefinition(this, it)
    }

    single {
        SecureContextDefinition(this, it)
    }

    // The setter is that same AccountHolder too, so writes through AccountProviderSetter are
    // visible through AccountProvider.
    single<AccountProviderSetter> {
        AccountProviderSetterDefinition(this, it)
    }

    single {
        // GetOnboardingNextStepInteractor asks for ConfigProvider by that exact type. The return
        // type of this definition therefore has to be ConfigProvider, or that interactor fails to
        // build.
        ConfigProviderDefinition(this, it)
    }

    single {
        ScopeStrategyDefinition(this, it)
    }

    single {
        AppStorageDefinition(this, it)
    }

    // singleOf builds the instance through the constructor reference. It resolves each constructor
    // parameter by its declared type, with no qualifier and no parameters.
    singleOf(::FirstStartAppDetector)
    singleOf(::PushDataRegistry)

    // The infix bind adds BuildInformation as an extra type. GuestPushSubscribeInteractorImpl
    // below resolves it through get<BuildInformation>(). The same instance is also reachable by
    // the definition's own return type.
    single { BuildInfoDefinition(this, it) } bind BuildInformation::class

    single {
        DeviceInfoDefinition(this, it)
    }

    single {
        ShowcaseHotspotsDefinition(this, it)
    }

    // Every repository entry from here on follows one pattern. The lambda runs on the first lookup
    // of its return type and passes this scope and the call parameters to the definition function,
    // which resolves its own dependencies.
    single {
        SbpRepositoryDefinition(this, it)
    }

    single {
        CrmRepositoryDefinition(this, it)
    }

    single {
        EducationRepositoryDefinition(this, it)
    }

    single {
        AuthRepositoryDefinition(this, it)
    }

    single {
        ClientOfferRepositoryDefinition(this, it)
    }

    single {
        DisclaimersRepositoryDefinition(this, it)
    }

    single {
        QualProductInfoRepositoryDefinition(this, it)
    }

    single {
        PurchaseRepositoryDefinition(this, it)
    }

    single {
        TariffRepositoryDefinition(this, it)
    }

    single {
        EventServiceRepositoryDefinition(this, it)
    }

    single {
        PopupMessageRepositoryDefinition(this, it)
    }

    single {
        IduRepositoryDefinition(this, it)
    }

    // Functions named ...Factory are used the same way as the ...Definition ones. Because they are
    // registered with single, each result is created once and shared despite the name.
    single {
        PushInfoRepositoryFactory(this, it)
    }

    single {
        PushRepositoryFactory(this, it)
    }

    single {
        AutopaymentsExtraRepositoryFactory(this, it)
    }

    single {
        ChangePhoneRepositoryFactory(this, it)
    }

    single {
        JwtRepositoryFactory(this, it)
    }

    single {
        ConfirmPaymentRepositoryFactory(this, it)
    }

    single {
        AcquiringRepositoryFactory(this, it)
    }

    single {
        InvestorInfoRepositoryFactory(this, it)
    }

    single {
        InvestorRepositoryFactory(this, it)
    }

    single {
        DashboardRepositoryFactory(this, it)
    }

    single {
        AnalyticsRepositoryFactory(this, it)
    }

    single {
        SellWarningRepositoryFactory(this, it)
    }

    single {
        SpecialConfigRepositoryFactory(this, it)
    }

    single {
        NewsRepositoryDefinition(this, it)
    }

    single {
        ChatParamsRepositoryDefinition(this, it)
    }

    single {
        ChatUserRepositoryDefinition(this, it)
    }

    single {
        LastSeeProductsRepositoryDefinition(this, it)
    }

    single {
        IadRepositoryDefinition(this, it)
    }

    single {
        ExchangeRepositoryDefinition(this, it)
    }

    single {
        CheckPassportRepositoryDefinition(this, it)
    }

    single {
        SelfUpdateRepositoryDefinition(this, it)
    }

    single {
        GlobalAvailabilityT0RepositoryDefinition(this, it)
    }

    single {
        NewsBannersRepositoryDefinition(this, it)
    }

    single {
        DataActualityRepositoryFactory(this, it)
    }

    single {
        InnRepositoryFactory(this, it)
    }

    single {
        RecommendProductsRepositoryFactory(this, it)
    }

    single {
        ShowcaseRepositoryFactory(this, it)
    }

    single {
        RatingRepositoryFactory(this, it)
    }

    single {
        HistoryRepositoryFactory(this, it)
    }

    // Registered as a single, so every component that injects ScopeDeeplinkProcessor shares one
    // processor instance.
    singleOf(::ScopeDeeplinkProcessor)

    single {
        // The deeplink entries that follow are singles too. Any state one of them holds lasts
        // until the Koin application is stopped or this module is unloaded.
        DeeplinkActionsRepositoryFactory(this, it)
    }

    single {
        PutDeeplinkRepositoryFactory(this, it)
    }

    single {
        SupportDeeplinksFlowFactory(this, it)
    }

    single {
        HistoryDeeplinksFlowFactory(this, it)
    }

    single {
        AdsRepositoryFactory(this, it)
    }

    // Every FileStorage definition in this module is qualified. The storage must be requested as
    // DOCUMENTS_FILE_STORAGE.
    single {
        IisDocumentsRepositoryFactory(this, it)
    }

    single {
        SpecialOffersRepositoryFactory(this, it)
    }

    single {
        StoriesRepositoryDefinition(this, it)
    }

    single {
        PaymentRepositoryDefinition(this, it)
    }

    single {
        YieldCalculatorRepositoryDefinition(this, it)
    }

    single {
        FilterRepositoryDefinition(this, it)
    }

    single { AuthCredentialRepositoryDefinition(this, it) }

    single {
        FundDocumentRepositoryDefinition(this, it)
    }

    single { AppBuildInfoProviderDefinition(this, it) }

    single { ProductManagerRepositoryDefinition(this, it) }

    single { PlatformLogRepositoryDefinition(this, it) }

    single {
        LexemRepositoryDefinition(this, it)
    }

    single { ClientContractsRepositoryDefinition(this, it) }

    // The PDF storage holds the downloaded files.
    single { FileRepositoryDefinition(this, it) }

    single { SecurityRepositoryFactory(this, it) }
    single { ProductStructureRepositoryFactory(this, it) }

    single { PassportImageRepositoryFactory(this, it) }

    // Interactors
    factory {
        // This is registered with factory, so the definition function runs on every injection. Any
        // parametersOf values passed to that get call reach the function through it, unlike the
        // singles above, where only the first call's parameters count.
        GetPaymentNavigationByIdInteractorFactory(this, it)
    }



    single {
        // The factory class is instantiated inside the lambda and its block is invoked with the
        // scope and parameters. Because this is a single, both happen once, on the first lookup.
        FinalReplenishRepositoryFactory().block(this, it)
    }

    single { SettingsAuthUsecaseFactory(this, it) }
    single { AlertRepositoryFactory(this, it) }
    // Same shape as the FinalReplenish entry: the factory object and its result are each created
    // once, when this type is first requested.
    single { RegistrationRepositoryFactory().block(this, it) }
    single { GuestFundsRepositoryFactory(this, it) }
    single { SettingInfoUsecaseFactory(this, it) }
    // Bound only as SettingsFeatureUsecase, so a request for SettingsFeatureUsecaseImpl finds
    // nothing. Arguments are requested by explicit type in constructor order.
    // GetSettingsFeatureDataInteractor is a factory, but this single receives one instance and
    // keeps it for the life of the Koin application.
    single<SettingsFeatureUsecase> {
        SettingsFeatureUsecaseImpl(
            get<PushRepository>(),
            get<AuthCredentialRepository>(),
            get<UserContext>(),
            get<DataActualityRepository>(),
            get<SpecialConfigRepository>(),
            get<GetSettingsFeatureDataInteractor>(),
        )
    }
    // Each injection builds a new LogoutInteractor, and dependencies registered as factories, such
    // as ChatClientDisposeInteractor, are built anew with it. HotspotStateFlowStore, UserContext
    // and AccountProvider resolve to the shared singles. get<Context>() needs a Context registered
    // in the same Koin application; without one, building this throws.
    factory<LogoutInteractor> {
        LogoutInteractor(
            get<HotspotStateFlowStore>(),
            get<UserContext>(),
            get<Context>(),
            get<AccountProvider>(),
            get<ChatClientDisposeInteractor>(),
            get<OnRegistrationFinishedInteractor>(),
        )
    }
    // Registered under the interface, so consumers such as GetOnboardingNextStepInteractor receive
    // RegUserDataSourceInteractorImpl without naming it. Every lookup creates a new impl that
    // works on the shared UserContext single.
    factory<RegUserDataSourceInteractor> {
        RegUserDataSourceInteractorImpl(
            get<FormRepository>(),
            get<UserContext>(),
            get<FeatureToggler>(),
        )
    }
    // Each GuestGooglePayInteractor gets its own PayByGooglePayInteractor, because that type is
    // registered with factoryOf. GuestBuyAnalyticsFlow has no definition in this module, so it
    // must be registered elsewhere in the application.
    factory<GuestGooglePayInteractor> {
        GuestGooglePayInteractor(
            get<PayByGooglePayInteractor>(),
            get<AuthRepository>(),
            get<GuestBuyAnalyticsFlow>(),
        )
    }

    // As with RegUserDataSourceInteractor, the interface is the only registered type, and a new
    // Impl is built for every injection.
    factory<SendCrmEventInteractor> {
        SendCrmEventInteractorImpl(
            get<RegistrationRepository>(),
            get<CrmRepository>(),
        )
    }
    // The six dependencies are requested by explicit type. BuildInformation resolves through the
    // bind on the BuildInfo single. GetDeviceAddressInteractor is a factory, so each new instance
    // built here carries its own GetDeviceAddressInteractor.
    factory<GuestPushSubscribeInteractor> {
        GuestPushSubscribeInteractorImpl(
            get<BuildInformation>(),
            get<AccountProvider>(),
            get<RegistrationRepository>(),
            get<PushRepository>(),
            get<GetDeviceAddressInteractor>(),
            get<AnalyticsRepository>(),
        )
    }
    // Logger resolves to the single<Logger> above, so every copy of this interactor logs through
    // one instance. AppContext must be registered under that exact type.
    factory<UpdateSessionIdInteractor> {
        UpdateSessionIdInteractor(get<AppContext>(), get<Logger>())
    }

    // Resolution is recursive. Building this factory also builds new GetRegProductInteractor and
    // RegUserDataSourceInteractorImpl instances, since both are factories. A missing type anywhere
    // in that chain makes this whole get fail with a Koin exception.
    factory<GetOnboardingNextStepInteractor> {
        GetOnboardingNextStepInteractor(
            get<ConfigProvider>(),
            get<RegistrationRepository>(),
            get<GetRegProductInteractor>(),
            get<RegUserDataSourceInteractor>(),
            get<SaveOnboardingPhoneInteractor>(),
            get<FeatureToggler>(),
            get<StoriesRepository>()
        )
    }
    single { AutopaymentBottomSheetRepositoryDefinition(this, it) }
    // Unlike most interactors in this module, this one is a single, so its definition runs once
    // and the result is reused across injections.
    single {
        SaveOnboardingPhoneInteractorDefinition(this, it)
    }
    // factoryOf resolves every constructor parameter by type with no qualifier. A class that needs
    // a qualified PreferencesHelper or FileStorage therefore cannot be registered this way; it
    // would throw on its first injection. Each line in this block yields a new instance per get.
    factoryOf(::GetClientIntervalBlockInteractor)
    factoryOf(::GetShowcaseIntervalBlockInteractor)
    factoryOf(::PayAllByBindingInteractor)
    factoryOf(::GetFundNewRevenueInteractor)
    factoryOf(::GetAutopaymentDetailInfoInteractor)
    factoryOf(::GetNewsTabsInteractor)
    factoryOf(::GetMainProfileInteractor)
    factoryOf(::RiskProfileSavingInteractor)
    factoryOf(::SignDocumentsInteractor)
    factoryOf(::GetMainScreenBannersInteractor)
    factoryOf(::GetAdditionalOfferInteractor)
    factoryOf(::GetRegProductIdInteractor)
    factoryOf(::GetRegProductInteractor)
    factoryOf(::GetClientAdditionalPurchaseInteractor)
    factoryOf(::GetAllNewsInteractor)
    factoryOf(::GetNewClientInteractor)
    factoryOf(::GetGuestPaymentMethodInteractor)
    factoryOf(::GetProductDeductionInfoInteractor)
    factoryOf(::GetDeductionInfoInteractor)
    factoryOf(::SaleInteractor)
    factoryOf(::SaleForeignDuInteractor)
    factoryOf(::SellProductConditionsInteractor)
    factoryOf(::GetProductsInteractor)
    factoryOf(::SendSaleMessageInteractor)
    factoryOf(::ProductSelectInteractor)
    factoryOf(::GetUserBlockPromoInteractor)
    factoryOf(::GetDetailedProductInteractor)
    factoryOf(::GetDashboardStructureInteractor)
    factoryOf(::GetInvestIdeaInteractor)
    factoryOf(::GetNewsForAdsInteractor)
    factoryOf(::GetProductIsinInteractor)
    factoryOf(::GetClientChartInteractor)
    factoryOf(::GetSettingsFeatureDataInteractor)
    factoryOf(::GetPopupStoriesInteractor)
    factoryOf(::GetClientDashboardInteractorV2)
    // Registered as a factory, so every lookup yields a new AppInfoInterceptor, and each client
    // built from it holds its own copy.
    factoryOf(::AppInfoInterceptor)
    factoryOf(::PayByBindingInteractor)
    // The only definition-function entry in this block. Like the factoryOf lines around it, it
    // runs on every injection, and it forwards the call's parameters to the function.
    factory { GetPurchaseOperationDefinition(this, it) }
    factoryOf(::GetUserProductsInteractor)
    factoryOf(::GetShowcaseProductsInteractor)
    factoryOf(::GetRiskProfileBannerInteractor)
    factoryOf(::GetAvailableAdsProductsInteractor)
    factoryOf(::GetAllProductsInteractor)
    factoryOf(::IisOneClickDeductionInteractor)
    factoryOf(::GetT0WarningMessageInteractor)
    factoryOf(::GetActiveIisInteractor)
    factoryOf(::CheckSbpStatusInteractor)
    factoryOf(::ChangePersonalDataFromServerInteractor)
    factoryOf(::DisclaimersInteractor)
    factoryOf(::GetYandexPromoInteractor)
    factoryOf(::GetClientBuyInfoInteractor)
    factoryOf(::GetShowcaseBannersInteractor)
    factoryOf(::GetAdsChartInteractor)
    factoryOf(::GetChartDataInteractor)
    factoryOf(::GetShortProductInteractor)
    factoryOf(::GetPurchaseBannerInteractor)
    factoryOf(::GetRegDataInteractor)
    factoryOf(::GetTopIssuersInteractor)
    factoryOf(::GetProductDetailsInfoInteractor)
    factoryOf(::GuestPurchaseInteractor)
    factoryOf(::ChangeExtraLoginInteractor)
    factoryOf(::GetProductCommissionsInteractor)
    factoryOf(::GetClientAdsFundInteractor)
    factoryOf(::GetQualityProductBlockInteractor)
    factoryOf(::GetLinkedProductInteractor)
    factoryOf(::GetContractByStrategyInteractor)
    factoryOf(::GetLastSeeProductsInteractor)
    factoryOf(::GetIdeasInteractor)
    factoryOf(::GetSpecIdByAdsInteractor)
    factoryOf(::CollectionPaymentInteractor)
    factoryOf(::GetDefaultAmountsInteractor)
    factoryOf(::GetAssetsInteractor)
    factoryOf(::ClientSignProductRiskProfileInteractor)
    factoryOf(::GetPaymentStatusInteractor)
    factoryOf(::ChangePasswordInteractor)
    factoryOf(::UpdateStringsInteractor)
    factoryOf(::ClientSignProductInteractor)
    factoryOf(::PayByGooglePayInteractor)
    factoryOf(::GetAnalyticsChartInteractor)
    factoryOf(::GetProductForChartInteractor)
    factoryOf(::GetRecommendedProductChartInteractor)
    factoryOf(::GetDeviceAddressInteractor)
    factoryOf(::GetClientIisInteractor)
    factoryOf(::GetProductDetailsHeaderInfoInteractor)
    factoryOf(::GetClientProductAboutInteractorV3)
    factoryOf(::GetClientProductToolbarInfoInteractorV3)
    factoryOf(::GetClientProductManagerInteractor)
    factoryOf(::GetClientProductConditionsInteractorV3)
    factoryOf(::GetPaymentNavigationInteractor)
    factoryOf(::GetSpecialSuggestionsInteractor)
    factoryOf(::GetProductInfoInteractor)
    factoryOf(::GetIndividualOfferByIdInteractor)
    factoryOf(::GetCollectionNextStepInteractor)
    factoryOf(::GetShowcaseCollectionsInteractor)
    factoryOf(::GetShowcaseNoticeInteractor)
    factoryOf(::CollectionPayOtherByBindingInteractor)
    factoryOf(::ClientGooglePayInteractor)
    factoryOf(::GetCollectionOrderInteractor)
    factoryOf(::GetInnInteractor)
    factoryOf(::GetPurchaseCurrenciesInteractor)
    factoryOf(::GetClientProductDetailsInteractorV3)
    factoryOf(::GetClientDetailsTabActiveInteractor)
    factoryOf(::GetDetailCashFlowInteractor)
    factoryOf(::ProductPaymentInteractor)
    factoryOf(::GetGuestPaymentScreenInteractor)
    factoryOf(::GetActualAdditionalInfoInteractor)
    factoryOf(::GetClientCashFlowInteractor)
    factoryOf(::GetDayDashboardInteractor)
    factoryOf(::GetProductByAdsInteractor)
    factoryOf(::GetActiveProductsInPortfolioInteractor)
    factoryOf(::ViewProductsInteractor)
    factoryOf(::DuExchangeInteractor)
    factoryOf(::FundExchangeInteractor)
    factoryOf(::CreatePasswordInteractor)
    // LogoutInteractor injects ChatClientDisposeInteractor, so it receives a fresh one each time
    // it is built.
    factoryOf(::ChatClientDisposeInteractor)
    factoryOf(::GetNewIis3EnableInteractor)

    // UpdateAccountInfoInteractor and UpdateClientTokenInteractor come from the core auth package.
    // They are wired here through their constructors, like the app's own interactors.
    factoryOf(::UpdateAccountInfoInteractor)

    factoryOf(::GetSimpleAuthInteractor)

    factoryOf(::UpdateClientTokenInteractor)

    factoryOf(::AgreementInteractor)
    factoryOf(::SendCrmAndPushSubscribeInteractor)
    factoryOf(::GoToAddressInteractor)
    factoryOf(::UpdateEventsTestInteractor)

    factoryOf(::OnAppsFlyerDeeplinkInteractor)


    // These six entries use definition functions under factory. Each function runs again on every
    // lookup of its type, receives that call's parameters, and no instance is kept.
    factory { OnRegistrationFinishedDefinition(this, it) }
    factory { GetPaymentMethodDefinition(this, it) }
    factory { GetSbpInteractorDefinition(this, it) }
    factory { GetOrderItemDefinition(this, it) }
    factory { GetMerchantIdDefinition(this, it) }
    factory { GetPushRequestNeededDefinition(this, it) }

    // Declared as a single, so its definition function runs at most once per Koin application,
    // however many of the per-injection interactors above ask for its type.
    single { FormRepositoryDefinition(this, it) }

}
