/*
 * Registers the requisites feature with Koin: a Retrofit API built by ApiFactory, one shared
 * repository over it, and new interactors on each lookup.
 */
package ru.zensabex.iad_requisites.di

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.iad_requisites.data.network.AccuralRequisitesApi
import ru.zensabex.iad_requisites.data.repository.AccuralRequisitesRepositoryImpl
import ru.zensabex.iad_requisites.domain.AccuralRequisitesRepository
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesInformationInteractor
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesStatusInteractor

public val koinIadRequisitesModule: Module = module {

    factory {
        get<ApiFactory>().createApi(
            AccuralRequisitesApi::class.java
        )
    }

    // As a single, the repository resolves the API factory only once, so it keeps that first API
    // instance for the container's lifetime.
    single<AccuralRequisitesRepository> {
        AccuralRequisitesRepositoryImpl(
            converter = get(),
            api = get(),
            json = get()
        )
    }

    factoryOf(::GetIadRequisitesStatusInteractor)
    factoryOf(::GetIadRequisitesInformationInteractor)
}
