/*
 * Koin module that wires the autopayment feature: an API object built through ApiFactory, one
 * app-wide in-memory call cache, repositories and interactors resolved by constructor type, and
 * two analytics flow singletons. The view model receives AutopaymentArgs at creation and gets one
 * of the two analytics flows by its created flag.
 */
package ru.zensabex.lk.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.data.autopayments.domain.interactor.CreateAutopaymentInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetAutopaymentsInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.data.autopayments.domain.interactor.LoadAutopaymentInfoInteractor
import ru.zensabex.data.autopayments.domain.interactor.LoadAutopaymentsInfoInteractor
import ru.zensabex.data.autopayments.domain.interactor.UpdateAutopaymentInteractor
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.lk.analytics.AutopaymentDetailsAnalyticsFlow
import ru.zensabex.lk.analytics.AutopaymentDetailsCreatedAnalyticsFlow
import ru.zensabex.lk.analytics.AutopaymentDetailsNewAnalyticsFlow
import ru.zensabex.lk.data.AutopaymentsCallCacheStorage
import ru.zensabex.lk.data.AutopaymentsInMemoryCallCacheStorage
import ru.zensabex.lk.data.network.AutopaymentsApi
import ru.zensabex.lk.data.repository.AutopaymentsRepositoryImpl
import ru.zensabex.lk.data.repository.BindingsRepositoryImpl
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.lk.presentation.autopayment.AutoPaymentViewModel

/**
 * Two qualifiers let both analytics flow singletons share the AutopaymentDetailsAnalyticsFlow
 * type.
 */
val NEW = named("new")
val CREATED = named("created")

// Picks the analytics flow qualifier depending on whether the autopayment already exists
fun getFlowBy(created: Boolean) = if (created) CREATED else NEW

val koinAutopaymentsModule = module {
    // Factory scope builds a new API object on every injection.
    factory { get<ApiFactory>().createApi(AutopaymentsApi::class.java) }
    // Single scope keeps one cache instance, so anything stored in it outlives the factory-scoped
    // repositories.
    single<AutopaymentsCallCacheStorage> { AutopaymentsInMemoryCallCacheStorage() }
    // Each get() is resolved from the type of the matching constructor parameter.
    factory<BindingsRepository> { BindingsRepositoryImpl(get(), get(), get()) }
    factory<AutopaymentsRepository> { AutopaymentsRepositoryImpl(get(), get(), get(), get()) }
    factoryOf(::GetScopedBindingsInteractor)
    factoryOf(::GetAutopaymentsInteractor)
    // Singletons keep whatever dependencies were resolved when they were first created.
    singleOf(::CreateAutopaymentInteractor)
    singleOf(::LoadAutopaymentInfoInteractor)
    singleOf(::LoadAutopaymentsInfoInteractor)
    singleOf(::UpdateAutopaymentInteractor)
    single<AutopaymentDetailsAnalyticsFlow>(NEW) { AutopaymentDetailsNewAnalyticsFlow(get()) }
    single<AutopaymentDetailsAnalyticsFlow>(CREATED) { AutopaymentDetailsCreatedAnalyticsFlow(get()) }
    // Callers must supply AutopaymentArgs as a parameter; for example isCreated = true selects
    // CREATED and injects AutopaymentDetailsCreatedAnalyticsFlow.
    viewModel { (args: AutopaymentArgs) ->
        AutoPaymentViewModel(
            args,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            getFlowBy(args.isCreated).let { get<AutopaymentDetailsAnalyticsFlow>(it) }
        )
    }
}
