/*
 * Builds ProductStructureRepositoryImpl for Koin from five scope-resolved dependencies: converter,
 * store, call cache storage, news API and dashboard API.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.data.repository.ProductStructureRepositoryImpl
import ru.zensabex.lk.domain.repository.ProductStructureRepository

/**
 * Named arguments keep each dependency tied to its parameter, so a reordered constructor still
 * matches; injection parameters are ignored.
 */
internal val ProductStructureRepositoryFactory: (Scope, ParametersHolder) -> ProductStructureRepository =
    { scope, _ ->
        ProductStructureRepositoryImpl(
            converter = scope.get(),
            store = scope.get(),
            callCacheStorage = scope.get(),
            newsApi = scope.get(),
            dashboardApi = scope.get(),
        )
    }
