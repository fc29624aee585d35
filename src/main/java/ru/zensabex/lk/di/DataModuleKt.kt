package ru.zensabex.lk.di

import android.content.Context

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

import ru.zensabex.core.Logger
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.core.domain.interactor.SaveOnboardingPhoneInteractor
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.data.file_storage.DownloadsFileStorage
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.data.store.HotspotStateFlowStore
import ru.zensabex.lk.data.usecase.settings.SettingsFeatureUsecaseImpl
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.GetSettingsFeatureDataInteractor
import ru.zensabex.lk.domain.interactor.LogoutInteractor
import ru.zensabex.lk.domain.interactor.OnRegistrationFinishedInteractor
import ru.zensabex.lk.domain.interactor.auth.UpdateSessionIdInteractor
import ru.zensabex.lk.domain.interactor.crm.GuestPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.crm.GuestPushSubscribeInteractorImpl
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractorImpl
import ru.zensabex.lk.domain.interactor.payment.GuestGooglePayInteractor
import ru.zensabex.lk.domain.interactor.payment.PayByGooglePayInteractor
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSourceInteractor
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSourceInteractorImpl
import ru.zensabex.lk.domain.registration.GetOnboardingNextStepInteractor
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.lk.domain.repository.AnalyticsRepository
import ru.zensabex.lk.domain.repository.CrmRepository
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.domain.repository.StoriesRepository
import ru.zensabex.toggler.FeatureToggler

/**
 * Definitions bound with one of these qualifiers are looked up by name. The string itself is the
 * key, so changing it breaks every lookup that uses that name.
 */
val PREF_USER: StringQualifier = named("user")
val PREF_REG: StringQualifier = named("reg")
val PREF_CRM: StringQualifier = named("crm")
val PREF_APP: StringQualifier = named("app")

/**
 * Koin definitions for the data layer
 */
val koinModule: Module = module {
    // HotspotStateFlowStore is an object, so this single always hands out that one instance, and
    // every interactor that injects it shares the same state.
    single<HotspotStateFlowStore> { HotspotStateFlowStore }
    // The folder name and the number are passed as fixed values. Changing them affects only the
    // storage built here, since it is a single.
    single<FileStorage> { DownloadsFileStorage(get<Context>(), "apks", 3, get()) }
    // Created once, on first lookup, and then reused. Every dependency below must have its own
    // definition, or Koin fails at runtime when this is first resolved.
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
    // A factory builds a new instance on every get(). Its dependencies are resolved each time, so
    // singles are shared and factories are rebuilt.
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
    // Callers ask for the interface and receive the Impl. Swapping the implementation only changes
    // this line.
    factory<RegUserDataSourceInteractor> {
        RegUserDataSourceInteractorImpl(
            get<FormRepository>(),
            get<UserContext>(),
            get<FeatureToggler>(),
        )
    }
    factory<GuestGooglePayInteractor> {
        GuestGooglePayInteractor(
            get<PayByGooglePayInteractor>(),
            get<AuthRepository>(),
            get<GuestBuyAnalyticsFlow>(),
        )
    }
    factory<SendCrmEventInteractor> {
        SendCrmEventInteractorImpl(
            get<RegistrationRepository>(),
            get<CrmRepository>(),
        )
    }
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
    factory<UpdateSessionIdInteractor> {
        UpdateSessionIdInteractor(get<AppContext>(), get<Logger>())
    }
    // This also pulls in RegUserDataSourceInteractor, which is a factory, so each new instance
    // here gets its own fresh copy.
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
}
