/*
 * Registers Koin factory bindings for the settings feature: the documents chain (API built by
 * ApiFactory, call cache, repository, then interactors over it), analytics flows, and promo and
 * referral interactors. Each binding is a factory, so every injection builds a new instance, and
 * each argument is resolved by its parameter type from this or other loaded modules.
 */
package ru.zensabex.feature.settings.di

import org.koin.dsl.module
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.autopayments.domain.interactor.DeleteAutopaymentsByBindingInteractor
import ru.zensabex.data.documents.data.network.DocumentsApi
import ru.zensabex.data.documents.data.network.DocumentsCallCacheStorage
import ru.zensabex.data.documents.data.network.DocumentsInMemoryCallCacheStorage
import ru.zensabex.data.documents.data.repository.DocumentsRepositoryImpl
import ru.zensabex.data.documents.domain.interactor.GetDocumentsInteractor
import ru.zensabex.data.documents.domain.interactor.RefuseDocumentsInteractor
import ru.zensabex.data.documents.domain.repository.DocumentsRepository
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.feature.settings.analytics.DocumentsFlow
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.domain.interactor.GetReferralInfoInteractor
import ru.zensabex.iad.domain.interactor.GetEmailPromoInteractor

val koinSettingsModule = module {

    //documents
    factory<DocumentsApi> { get<ApiFactory>().createApi(DocumentsApi::class.java) }
    // Referenced without a constructor call, so every resolution returns the same object instance
    // even though it is bound as a factory.
    factory<DocumentsCallCacheStorage> { DocumentsInMemoryCallCacheStorage }
    factory<DocumentsRepository> {
        // The third argument is looked up by the KoinKeys.DOCUMENTS_FILE_STORAGE qualifier, so a
        // binding with that key must be declared in a loaded module or resolution fails at
        // runtime.
        DocumentsRepositoryImpl(
            get(),
            get(),
            get(KoinKeys.DOCUMENTS_FILE_STORAGE),
            get()
        )
    }
    factory { GetDocumentsInteractor(get()) }
    factory { RefuseDocumentsInteractor(get()) }
    factory { DeleteAutopaymentsByBindingInteractor(get(), get(), get(), get()) }

    factory { DocumentsFlow(get()) }

    factory { SettingsFlow(get()) }

    factory {
        GetEmailPromoInteractor(
            get(),
            get(),
            get()
        )
    }
    factory {
        GetReferralInfoInteractor(
            get(),
            get()
        )
    }
}
