/*
 * Registers feature-toggle bindings with Koin: FeatureToggler is built per request from a resolved
 * FeaturesRepository, which is itself built per request from injected network, storage and
 * build-config dependencies.
 */
package ru.zensabex.toggler.di

import org.koin.dsl.module
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.toggler.FeatureTogglerImpl
import ru.zensabex.toggler.FeaturesRepository
import ru.zensabex.toggler.data.FeaturesRepositoryImpl
import ru.zensabex.toggler.data.TogglerApi

val koinTogglerModule = module {

    // Created once with the module, outside the factory, so every repository instance shares the
    // same cached feature list.
    val cache = SuspendInMemoryCallCache<List<Feature>>()
    factory<FeaturesRepository> {
        val converter = get<ResponseConverter>()
        val api = get<ApiFactory>().createApi(TogglerApi::class.java)
        val store = get<SimpleStore>()
        val config = get<BuildConfig>()
        FeaturesRepositoryImpl(converter, api, cache, config, store)
    }
    factory<FeatureToggler> { FeatureTogglerImpl(get()) }
}
