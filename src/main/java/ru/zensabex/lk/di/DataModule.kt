package ru.zensabex.lk.di

import android.content.Context
import okio.FileSystem
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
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
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.application.push.PushDataRegistry
import ru.zensabex.lk.data.AppBuildInfoProvider
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.AppInfoInterceptor
import ru.zensabex.lk.data.store.HotspotStateFlowStore
import ru.zensabex.lk.data.usecase.deeplinks.ScopeDeeplinkProcessor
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
import ru.zensabex.lk.domain.interactor.ProductPaymentInteractor
import ru.zensabex.lk.domain.interactor.ProductSelectInteractor
import ru.zensabex.lk.domain.interactor.SellProductConditionsInteractor
import ru.zensabex.lk.domain.interactor.SendSaleMessageInteractor
import ru.zensabex.lk.domain.interactor.UpdateEventsTestInteractor
import ru.zensabex.lk.domain.interactor.UpdateStringsInteractor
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
import ru.zensabex.lk.domain.interactor.crm.SendCrmAndPushSubscribeInteractor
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
import ru.zensabex.lk.domain.registration.GetRegProductIdInteractor
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.lk.naumenchat.domain.interactor.ChatClientDisposeInteractor
import ru.zensabex.lk.recovery.data.RecoveryUserContext
import ru.zensabex.lk.referral.domain.repository.ReferralUserContext
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Builds encrypted preference helpers whose key is tied to the store name and the build type.
 */
class PreferencesService(val context: Context) {

    /**
     * The key's test flag is set only for debug builds. Staging uses the production setting here,
     * unlike getDataStoragePreferences.
     */
    fun getPreferenceHelper(name: String): PreferencesHelper = PreferencesHelper(context, name, RandomAESKey(context, name, BuildConfig.DEBUG))


    /**
     * Staging builds count as test builds for the key, just as debug builds do. forceMemoryStore
     * is set only for staging, so each build type gets a different storage setup from the same
     * call.
     */
    fun getDataStoragePreferences(key: String): PreferencesHelper =
        PreferencesHelper(
            context,
            key,
            randomAESKey = RandomAESKey(context, key, isTest = BuildConfig.DEBUG ||  BuildConfig.BUILD_TYPE == "staging"),
            forceMemoryStore = BuildConfig.BUILD_TYPE == "staging",
        )
}

/**
 * The network definitions come in through includes, so anything in this module may get() them as
 * if they were declared here.
 */
val koinModule = module {
    includes(networkModule)
    // A single store, so every collector observes the same hotspot state.
    single { HotspotStateFlowStore() }

    // All four helpers share the PreferencesHelper type, so each needs its own qualifier; an
    // unqualified get<PreferencesHelper>() matches none of them. The same name string goes to both
    // the helper and its RandomAESKey. Keep the names distinct, and keep each one unchanged, or
    // the entries point at a different store.
    single(qualifier = PREF_USER) { PreferencesService(get()).getPreferenceHelper(name = "8754b25c6434fca02") }
    single(qualifier = PREF_REG) { PreferencesService(get()).getPreferenceHelper(name = "reg") }
    single(qualifier = PREF_CRM) { PreferencesService(get()).getPreferenceHelper(name = "crm") }
    single(qualifier = PREF_APP) { PreferencesService(get()).getPreferenceHelper(name = "app_info") }

    single(qualifier = KoinKeys.DOCUMENTS_FILE_STORAGE) { FileStorage(get(), SecureDocumentProvider(get())) }
    // No maxCacheSize is passed, so this storage uses FileStorage's default limit, as does
    // EDUCATOIN_FILE_STORAGE.
    single(qualifier = KoinKeys.RISK_PROFILE_FILE_STORAGE) { FileStorage(get()) }
    single(qualifier = KoinKeys.PDF_FILE_STORAGE) {
        // 1000 * 1024 * 1024L = 1,048,576,000 bytes. The trailing L makes the last multiplication
        // Long. Written in plain Int, a limit of 3000 MB (3,145,728,000) would overflow past
        // 2,147,483,647.
        FileStorage(context = get(), maxCacheSize = 1000 * 1024 * 1024L) // 1000 Megabytes for pdf
    }
    single(qualifier = KoinKeys.REPORTS_FILE_STORAGE) {
        // 100 * 1024 * 1024L = 104,857,600 bytes.
        FileStorage(get(), maxCacheSize = 100 * 1024 * 1024L) // 100 Megabytes for Bku reports
    }

    single(qualifier = KoinKeys.APK_FILE_STORAGE) {
        // Same 1,048,576,000-byte cap as the PDF storage, but a separate qualified instance, so
        // the two caches are sized independently.
        FileStorage(context = get(), maxCacheSize = 1000 * 1024 * 1024L) // 1000 Megabytes for apk
    }

    single(qualifier = KoinKeys.EDUCATOIN_FILE_STORAGE) {
        FileStorage(get())
    }

    // The cache is written through FileSystem.SYSTEM to real storage and capped by
    // NEWS_LIST_CACHE_BYTE_LIMIT. Its SecureDocumentProvider is a separate instance from the one
    // in DOCUMENTS_FILE_STORAGE.
    single {
        CallCacheStorage(
            holder = ProhibitedToClearCacheHolder(
                context = get(),
                cacheByteLimitInLocator = NEWS_LIST_CACHE_BYTE_LIMIT,
                fileSystem = FileSystem.SYSTEM,
                storage = SecureDocumentProvider(get())
            ),
            moshi = get()
        )
    }

    // Registered under the Clock interface. Consumers must request Clock, not ClockProvider or its
    // result type.
    single<Clock> {
        ClockProvider(get())
    }

    // One instance serves four lookup types: UserContextImpl itself plus the three bound
    // interfaces. Adding a type here shares this instance; declaring it elsewhere would create a
    // second context.
    single {
        UserContextImpl(get(), get(), get(), get(), get())
    }.binds(arrayOf(
        UserContext::class,
        ReferralUserContext::class,
        RecoveryUserContext::class)
    )

    single { BaseViewModel.ErrorLogger.Builder(get()) }

    // AccountProvider resolves to the same UserContextImpl singleton that backs UserContext.
    // Account reads through either type see one object.
    single<AccountProvider> { get<UserContextImpl>() }

    // Koin creates singles lazily, so AppContext can be declared after this entry. The order of
    // definitions in the module does not matter, only that every dependency is registered
    // somewhere.
    single { Logger(get<AppContext>()) }

    // Only the value returned by get() is registered, typed by its return type. The provider
    // object itself is dropped after construction.
    single {
        AppContextProvider(get()).get()
    }

    single {
        SecureContextProvider().get()
    }

    // The setter is that same UserContextImpl instance too, so writes through
    // AccountProviderSetter are visible through AccountProvider and UserContext.
    single<AccountProviderSetter> {
        get<UserContextImpl>()
    }

    single {
        ConfigProvider()
    }

    single {
        ScopeStrategyProvider().get()
    }

    single {
        AppStorageProvider(get(), get(), get()).get()
    }

    // singleOf resolves every constructor parameter with get(), so each must have a matching
    // definition, qualified types excepted.
    singleOf(::FirstStartAppDetector)
    singleOf(::PushDataRegistry)

    // Also bound to BuildInformation, so consumers asking for that interface get this same
    // instance.
    single { BuildInfoProvider(get()).get() } bind BuildInformation::class

    single {
        DeviceInfoProvider().get()
    }

    single {
        ShowcaseHotspotsInfoRepositoryProvider(get()).get()
    }

    single {
        SbpRepositoryProvider().get()
    }

    single {
        CrmRepositoryProvider(get()).get()
    }

    single {
        EducationRepositoryProvider(get(), get()).get()
    }

    single {
        AuthRepositoryProvider(get(), get(), get(), get(), get()).get()
    }

    single {
        ClientOfferRepositoryProvider().get()
    }

    single {
        DisclaimersRepositoryProvider(get()).get()
    }

    single {
        QualProductInfoRepositoryProvider(get()).get()
    }

    single {
        PurchaseRepositoryProvider().get()
    }

    single {
        TariffRepositoryProvider(get()).get()
    }

    single {
        EventServiceRepositoryProvider(get()).get()
    }

    single {
        PopupMessageRepositoryProvider(get(), get()).get()
    }

    single {
        IduRepositoryProvider(get()).get()
    }

    single {
        PushInfoRepositoryProvider(get()).get()
    }

    // The first argument is requested explicitly as DataActualityRepository, the instance built by
    // DataActualityRepositoryProvider below.
    single {
        PushRepositoryProvider(get<DataActualityRepository>(), get()).get()
    }

    single {
        AutopaymentsExtraRepositoryProvider().get()
    }

    single {
        ChangePhoneRepositoryProvider(get()).get()
    }

    single {
        JwtRepositoryProvider(get()).get()
    }

    single {
        ConfirmPaymentRepositoryProvider(get()).get()
    }

    single {
        AcquiringRepositoryProvider().get()
    }

    single {
        InvestorInfoRepositoryProvider(get()).get()
    }

    single {
        InvestorRepositoryProvider(get()).get()
    }

    single {
        DashboardRepositoryProvider(get()).get()
    }

    single {
        AnalyticsRepositoryProvider(get()).get()
    }

    single {
        SellWarningRepositoryProvider().get()
    }

    single {
        SpecialConfigRepositoryProvider(get()).get()
    }

    single {
        NewsRepositoryProvider(get()).get()
    }

    single {
        ChatParamsRepositoryProvider(get()).get()
    }

    single {
        ChatUserRepositoryProvider(get()).get()
    }

    single {
        LastSeeProductsRepositoryProvider(get()).get()
    }

    single {
        IadRepositoryProvider(get()).get()
    }

    single {
        ExchangeRepositoryProvider(get()).get()
    }

    single {
        CheckPassportRepositoryProvider(get()).get()
    }

    single {
        SelfUpdateRepositoryProvider(get()).get()
    }

    single {
        GlobalAvailabilityT0RepositoryProvider(get()).get()
    }

    single {
        NewsBannersRepositoryProvider(get()).get()
    }

    single {
        DataActualityRepositoryProvider(get()).get()
    }

    single {
        InnRepositoryProvider(get()).get()
    }

    single {
        RecommendProductsRepositoryProvider(get()).get()
    }

    single {
        ShowcaseRepositoryProvider(get(), get()).get()
    }

    single {
        RatingRepositoryProvider(get()).get()
    }

    single {
        HistoryRepositoryV1Provider(get()).get()
    }

    singleOf(::ScopeDeeplinkProcessor)

    single {
        DeeplinkRepositoryProvider(get()).get()
    }

    single {
        PutDeeplinkRepositoryProvider().get()
    }

    single {
        ChannelProvider().get()
    }

    single {
        ReceiveChannelProvider(get()).get()
    }

    single {
        AdsRepositoryProvider(get()).get()
    }

    // Every FileStorage definition in this module is qualified. The storage must be requested as
    // DOCUMENTS_FILE_STORAGE, the only one built with SecureDocumentProvider.
    single {
        IisDocumentsRepositoryProvider(get(), get(KoinKeys.DOCUMENTS_FILE_STORAGE)).get()
    }

    single {
        SpecialOffersRepositoryProvider(get(), get()).get()
    }

    single {
        StoriesRepositoryProvider(get()).get()
    }

    single {
        PaymentRepositoryProvider(get()).get()
    }

    single {
        YieldCalculatorRepositoryProvider(get()).get()
    }

    single {
        FilterRepositoryProvider(get(), get()).get()
    }

    single { AuthCredentialRepositoryProvider(get()).get() }

    // ApplicationScope is passed as a lambda, so the qualified scope is looked up each time the
    // repository calls it, not when the repository is built.
    single {
        FundDocumentRepositoryProvider(
            context = get(),
            fundDocumentsMetaRepository = get(),
            ioScopeProvider = { get(qualifier = ApplicationScope)}
        ).get()
    }

    single { AppBuildInfoProvider(get()) }

    single { ProductManagerRepositoryProvider(get()).get() }

    single { PlatformLogRepositoryProvider(get()).get() }

    single {
        LexemRepositoryProvider(get(), get(), get()).get()
    }

    single { ClientContractsRepositoryProvider(get()).get() }

    // Unlike the preference singles above, this resolves PreferencesService from the graph and
    // uses the data-storage variant. The "general_data" store therefore follows the debug/staging
    // rules of getDataStoragePreferences.
    single { FileRepositoryProvider(get(), get(), get<PreferencesService>().getDataStoragePreferences("general_data")).get() }

    single { SecurityRepositoryProvider(get()).get() }
    single { ProductStructureRepositoryProvider(get()).get() }

    single { PassportImageRepositoryProvider(get()).get() }

    // Interactors
    factory {
        GetPaymentNavigationByIdInteractorProvider(
            get(),
            get(),
            get()
        ).get()
    }



    single {
        FinalReplenishRepositoryProvider(get()).get()
    }

    single { SettingsAuthUsecaseProvider(get()).get() }
    single { AlertRepositoryProvider().get() }
    single { RegistrationRepositoryProvider(get()).get() }
    single { GuestFundsRepositoryProvider(get()).get() }
    single { SettingInfoUsecaseProvider(get(), get()).get() }
    single { SettingsFeatureUsecaseProvider(get()).get() }
    factory {
        LogoutInteractorProvider(
            get(),
            get()
        ).get()
    }
    factory { RegUserDataSourceInteractorProvider(get()).get() }
    factory { GuestGooglePayInteractorProvider(get()).get() }

    factory { SendCrmEventInteractorProvider(get(), get(), get()).get() }
    factory { GuestPushSubscribeInteractorProvider(get(), get(), get()).get() }
    factory {
        UpdateSessionIdInteractorProvider(
            get(),
            get()
        ).get()
    }

    factory { GetOnboardingNextStepInteractorProvider(get(), get(), get(), get(), get(), get(), get()).get() }
    single { AutopaymentBottomSheetRepositoryProvider().get() }
    // This interactor is a single, unlike the factory interactors around it, so every consumer
    // shares one instance for the app's lifetime.
    single {
        SaveOnboardingPhoneInteractorProvider(
            get(),
            get()
        ).get()
    }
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
    // As a factory, each resolution returns a new interceptor, so any client built from it holds
    // its own instance.
    factoryOf(::AppInfoInterceptor)
    factoryOf(::PayByBindingInteractor)
    factory { GetPurchaseOperationProvider().get() }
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
    factoryOf(::ChatClientDisposeInteractor)
    factoryOf(::GetNewIis3EnableInteractor)

    factoryOf(::UpdateAccountInfoInteractor)

    factoryOf(::GetSimpleAuthInteractor)

    factoryOf(::UpdateClientTokenInteractor)

    factoryOf(::AgreementInteractor)
    factoryOf(::SendCrmAndPushSubscribeInteractor)
    factoryOf(::GoToAddressInteractor)
    factoryOf(::UpdateEventsTestInteractor)

    factoryOf(::OnAppsFlyerDeeplinkInteractor)


    factory { OnRegistrationFinishedInteractorProvider(get()).get() }
    factory { PaymentMethodInteractorProvider(get(), get()).get() }
    factory { SbpInteractorProvider(get()).get() }
    factory { OrderItemInteractorProvider(get()).get() }
    factory { MerchantIdInteractorProvider(get()).get() }
    factory { PushRequestNeededInteractorProvider(get()).get() }

    single { FormRepositoryProvider(get(), get(), get(), get()).get() }

}
