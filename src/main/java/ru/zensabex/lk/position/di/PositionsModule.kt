/*
 * Registers the positions feature with Koin. A client product API built by ApiFactory feeds three
 * repositories, which also take a ResponseConverter and a SimpleStore from other loaded modules.
 * Analytics and interactors are registered by constructor reference. Because createdAtStart is
 * false, singletons are built on their first request.
 */
package ru.zensabex.lk.position.di

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.data.network.ClientProductApi
import ru.zensabex.lk.position.data.repository.AssetNoteRepositoryImpl
import ru.zensabex.lk.position.data.repository.ClientContractPositionsRepositoryImpl
import ru.zensabex.lk.position.data.repository.FundsPositionRepositoryImpl
import ru.zensabex.lk.position.domain.interactor.GetFundPositionInteractor
import ru.zensabex.lk.position.domain.interactor.GetPositionIndicatorsInteractor
import ru.zensabex.lk.position.domain.repository.AssetNoteRepository
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository
import ru.zensabex.lk.position.domain.repository.FundPositionRepository

/**
 * Positions module for koin. Provides positions-related dependencies.
 */
val koinPositionsModule =
    module(createdAtStart = false) {

        // A factory, so every resolution, including each repository below, gets its own API
        // instance from ApiFactory.
        factory<ClientProductApi> {
            get<ApiFactory>().createApi(ClientProductApi::class.java)
        }

        // A single, so one repository instance is shared by all consumers for the Koin
        // application's lifetime.
        single<ClientContractPositionsRepository> {
            ClientContractPositionsRepositoryImpl(
                converter = get<ResponseConverter>(),
                api = get<ClientProductApi>(),
                store = get<SimpleStore>(),
            )
        }

        // A factory, so each injection point receives a fresh repository.
        factory<AssetNoteRepository> {
            AssetNoteRepositoryImpl(
                api = get<ClientProductApi>(),
                converter = get<ResponseConverter>(),
                store = get<SimpleStore>(),
            )
        }

        factory<FundPositionRepository> {
            FundsPositionRepositoryImpl(
                converter = get<ResponseConverter>(),
                fundApi = get<ClientProductApi>(),
                store = get<SimpleStore>(),
            )
        }

        // factoryOf resolves every constructor parameter with get, so each parameter type must be
        // registered somewhere.
        factoryOf(::PositionDetailsAnalyticsFlow)
        factoryOf(::GetPositionIndicatorsInteractor)
        factoryOf(::GetFundPositionInteractor)
        // Unlike the entries above, this is one shared instance.
        singleOf(::ChartViewModelFactory)
    }
