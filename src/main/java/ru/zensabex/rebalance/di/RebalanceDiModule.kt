/*
 * Koin module for the rebalance feature: the API is created through ApiFactory, while the
 * repository is one shared instance built over that API. RebalanceFlow and both interactors are
 * created anew on each injection.
 */
package ru.zensabex.rebalance.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.rebalance.analytics.RebalanceFlow
import ru.zensabex.rebalance.data.RebalanceApi
import ru.zensabex.rebalance.data.repository.RebalanceRepositoryImpl
import ru.zensabex.rebalance.domain.GetRebalanceInteractor
import ru.zensabex.rebalance.domain.GetRebalancingMainInteractor
import ru.zensabex.rebalance.domain.repository.RebalanceRepository

val koinRebalanceModule: Module = module {
    factory<RebalanceApi> { get<ApiFactory>().createApi(RebalanceApi::class.java) }

    factoryOf(::RebalanceFlow)

    // single, so all consumers share one repository; converter and store are not declared here, so
    // another loaded module must provide them.
    single<RebalanceRepository> {
        RebalanceRepositoryImpl(
            api = get(),
            converter = get(),
            store = get(),
        )
    }

    factoryOf(::GetRebalanceInteractor)

    factoryOf(::GetRebalancingMainInteractor)
}
