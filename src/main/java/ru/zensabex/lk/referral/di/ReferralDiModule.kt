/*
 * Registers the referral feature's Koin bindings: the API, the repository, two interactors and an
 * analytics flow, each resolving its constructor arguments with get().
 */
package ru.zensabex.lk.referral.di

import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.open_api.ReferralApi
import ru.zensabex.lk.referral.analytics.ReferralAnalyticsFlow
import ru.zensabex.lk.referral.data.repository.ReferralRepositoryImpl
import ru.zensabex.lk.referral.domain.intetactor.ShowReferralBottomInteractor
import ru.zensabex.lk.referral.domain.intetactor.ShowReferralBottomInteractorImpl
import ru.zensabex.lk.referral.domain.intetactor.ShowReferralProductInteractor
import ru.zensabex.lk.referral.domain.repository.ReferralRepository

val koinReferralModule = module {
    // ApiFactory builds a new API object on every injection.
    factory<ReferralApi> { get<ApiFactory>().createApi(ReferralApi::class.java) }

    // Each injection creates a new repository, so the cached status outlives it only through the
    // injected ReferralStore.
    factory<ReferralRepository> { ReferralRepositoryImpl(get(), get(), get()) }

    factory<ShowReferralBottomInteractor> { ShowReferralBottomInteractorImpl(get(), get(), get(), get()) }
    factory<ShowReferralProductInteractor> { ShowReferralProductInteractor(get(), get()) }

    // singleOf keeps one ReferralAnalyticsFlow shared by every consumer.
    singleOf(::ReferralAnalyticsFlow)
}
