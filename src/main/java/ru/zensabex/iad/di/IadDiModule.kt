/*
 * Registers the Koin bindings for this feature: API interfaces created by ApiFactory, repositories
 * that pair a ResponseConverter with one of those APIs, and interactors built from their
 * constructors. ApiFactory and ResponseConverter are not declared here, so another loaded module
 * has to provide them, or the first lookup fails.
 */
package ru.zensabex.iad.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.IadApi
import ru.zensabex.iad.data.network.AutocompleteApi
import ru.zensabex.iad.data.network.IadContactsApi
import ru.zensabex.iad.data.repository.AutocompleteRepository
import ru.zensabex.iad.data.repository.AutocompleteRepositoryImpl
import ru.zensabex.iad.data.repository.ChangeContactsRepositoryImpl
import ru.zensabex.iad.data.repository.ChangeDataOperationRepositoryImpl
import ru.zensabex.iad.data.repository.IadStatusRepositoryImpl
import ru.zensabex.iad.domain.AddressAutocompleteInteractor
import ru.zensabex.iad.domain.ChangeContactsRepository
import ru.zensabex.iad.domain.ChangeDataOperationRepository
import ru.zensabex.iad.domain.IadStatusRepository
import ru.zensabex.iad.domain.interactor.ChangeDataOperationInteractor
import ru.zensabex.iad.domain.interactor.GetAddressFormInteractor
import ru.zensabex.iad.domain.interactor.GetIadAvailableInteractor

val koinIadModule: Module = module {
    // factory creates a new API instance on every lookup, so each repository below gets its own
    // instance rather than a shared one.
    factory<AutocompleteApi> {
        get<ApiFactory>().createApi(AutocompleteApi::class.java)
    }

    factory<IadContactsApi> {
        get<ApiFactory>().createApi(IadContactsApi::class.java)
    }

    factory<IadApi> {
        get<ApiFactory>().createApi(IadApi::class.java)
    }

    factory<AutocompleteRepository> {
        AutocompleteRepositoryImpl(
            get<ResponseConverter>(),
            get<AutocompleteApi>()
        )
    }

    factory<ChangeContactsRepository> {
        ChangeContactsRepositoryImpl(
            get<ResponseConverter>(),
            get<IadContactsApi>()
        )
    }

    // Koin resolves the untyped third get() from the type of that constructor parameter, so that
    // type must be bound in a loaded module.
    factory<ChangeDataOperationRepository> {
        ChangeDataOperationRepositoryImpl(
            get<ResponseConverter>(),
            get<IadContactsApi>(),
            get()
        )
    }

    factory<IadStatusRepository> {
        IadStatusRepositoryImpl(
            get<ResponseConverter>(),
            get<IadApi>()
        )
    }

    // singleOf keeps one AddressAutocompleteInteractor for the whole Koin context, while the
    // factoryOf lines below create a fresh instance per injection; Koin fills each constructor
    // argument with get() by its type.
    singleOf(::AddressAutocompleteInteractor)
    factoryOf(::GetAddressFormInteractor)
    factoryOf(::ChangeDataOperationInteractor)
    factoryOf(::GetIadAvailableInteractor)
}
