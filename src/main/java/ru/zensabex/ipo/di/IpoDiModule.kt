/*
 * Registers the IPO feature's Koin bindings, all as factories that give a new instance on each
 * request: two API clients built through ApiFactory, a repository bound to its interface, IpoFlow
 * and three interactors.
 */
package ru.zensabex.ipo.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.open_api.CdnApi
import ru.zensabex.ipo.analytics.IpoFlow
import ru.zensabex.ipo.data.network.IpoApi
import ru.zensabex.ipo.data.repository.IpoRepositoryImpl
import ru.zensabex.ipo.domain.interactor.GetIpoAboutInteractor
import ru.zensabex.ipo.domain.interactor.GetIpoBlockInteractor
import ru.zensabex.ipo.domain.interactor.GetIpoByIdInteractor
import ru.zensabex.ipo.domain.repository.IpoRepository

val koinIpoModule = module {

    factory { get<ApiFactory>().createApi(IpoApi::class.java) }

    factory { get<ApiFactory>().createCdnApi(CdnApi::class.java, true) }

    // Each get() is resolved by the matching constructor parameter type when the repository is
    // created.
    factory<IpoRepository> { IpoRepositoryImpl(get(), get(), get(), get()) }

    factoryOf(::IpoFlow)

    factoryOf(::GetIpoByIdInteractor)
    factoryOf(::GetIpoBlockInteractor)
    factoryOf(::GetIpoAboutInteractor)
}
