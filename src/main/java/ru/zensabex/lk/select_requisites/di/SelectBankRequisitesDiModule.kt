/*
 * Wires the bank requisites feature into Koin, building API clients from the shared ApiFactory,
 * repositories on top of them, and the interactor. Each dependency is resolved by type from the
 * container when it is first requested.
 */
package ru.zensabex.lk.select_requisites.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.CdnApi
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.select_requisites.data.network.SelectBankRequisitesApi
import ru.zensabex.lk.select_requisites.data.repository.BankRepositoryImpl
import ru.zensabex.lk.select_requisites.data.repository.RequisitesRepositoryImpl
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository

val koinBankRequisitesModule: Module = module {
    // A factory yields a new API client on every resolution.
    factory {
        get<ApiFactory>().createApi(
            clazz = SelectBankRequisitesApi::class.java,
        )
    }
    // The CDN client comes from createCdnApi rather than createApi.
    factory {
        get<ApiFactory>().createCdnApi(
            clazz = CdnApi::class.java,
        )
    }
    // Each injection gets a new repository instance, so any state inside it is not shared.
    factory<RequisitesRepository> {
        RequisitesRepositoryImpl(
            converter = get<ResponseConverter>(),
            api = get<SelectBankRequisitesApi>(),
            cdnOpenApi = get<CdnApi>(),
            store = get<SimpleStore>(),
        )
    }
    // As a single, one instance is kept per Koin context, and the factory-made API resolved at
    // first creation stays inside it.
    single<BankRepository> {
        BankRepositoryImpl(
            converter = get<ResponseConverter>(),
            api = get<SelectBankRequisitesApi>(),
        )
    }
    // factoryOf calls the constructor, resolving each parameter by type.
    factoryOf(::GetSavedRequisitesInteractor)
}
