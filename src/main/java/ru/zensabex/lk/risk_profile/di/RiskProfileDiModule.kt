/*
 * Registers the risk profile dependencies in a Koin module. ApiFactory builds the API, and the API
 * feeds the repository along with a converter, a file storage and a store. Each binding is a
 * factory, so every lookup builds a fresh instance.
 */
package ru.zensabex.lk.risk_profile.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.risk_profile.analytics.RiskProfileFlow
import ru.zensabex.data.risk_profile.domain.interactor.GetRiskProfileInteractor
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.risk_profile.data.network.RiskProfileApi
import ru.zensabex.lk.risk_profile.data.repository.RiskProfileRepositoryImpl
import ru.zensabex.lk.risk_profile.domain.interactor.GetRiskProfileAnswersInteractor

val koinRiskProfileModule = module {
    // Built from the interface class by the shared ApiFactory, again on each lookup.
    factory<RiskProfileApi> {
        get<ApiFactory>().createApi(RiskProfileApi::class.java)
    }

    factory<RiskProfileRepository> {
        // The file storage is looked up by the RISK_PROFILE_FILE_STORAGE qualifier, so a
        // FileStorage must be registered under that key, or Koin fails when it resolves the
        // repository.
        RiskProfileRepositoryImpl(
            converter = get<ResponseConverter>(),
            api = get<RiskProfileApi>(),
            fileStorage = get<FileStorage>(KoinKeys.RISK_PROFILE_FILE_STORAGE),
            store = get<SimpleStore>()
        )
    }

    // factoryOf fills every constructor parameter by type from the container.
    factoryOf(::RiskProfileFlow)

    factoryOf(::GetRiskProfileInteractor)

    factoryOf(::GetRiskProfileAnswersInteractor)
}
