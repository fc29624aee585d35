/*
 * Registers the support feature with Koin as factories, so each injection builds new instances.
 * Both API clients come from the shared ApiFactory, and the repository gets them along with a
 * converter and a store, resolved by constructor parameter type.
 */
package ru.zensabex.lk.support.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.open_api.FaqApi
import ru.zensabex.lk.support.analytics.FAQAnalytics
import ru.zensabex.lk.support.data.network.SupportApi
import ru.zensabex.lk.support.data.repository.FaqsRepositoryImpl
import ru.zensabex.lk.support.domain.repository.FaqsRepository

val koinSupportModule = module {
    factory { get<ApiFactory>().createApi(SupportApi::class.java) }

    factory { get<ApiFactory>().createApi(FaqApi::class.java) }

    factory<FaqsRepository> { FaqsRepositoryImpl(get(), get(), get(), get()) }

    factoryOf(::FAQAnalytics)
}
