/*
 * Declares a Koin module for the investor qualification feature, in which the API built by
 * ApiFactory feeds the repository implementation. It also registers the analytics flow and two
 * interactors, each resolved from the graph on request.
 */
package ru.zensabex.lk.qualification.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.lk.qualification.data.network.QualificationApi
import ru.zensabex.lk.qualification.data.repository.InvestorQualificationRepositoryImpl
import ru.zensabex.lk.qualification.domain.interactor.GetQualTextsInteractor

val koinQualProfileModule = module {
    // Being a factory, each injection asks ApiFactory for a fresh API instance.
    factory<QualificationApi> { get<ApiFactory>().createApi(QualificationApi::class.java) }
    factory<InvestorQualificationRepository> {
        // The file storage comes from the DOCUMENTS_FILE_STORAGE qualifier, so Koin fails at
        // injection time unless a definition with that qualifier exists.
        InvestorQualificationRepositoryImpl(
            api = get(),
            json = get(),
            converter = get(),
            store = get(),
            context = get(),
            fileStorage = get(qualifier = KoinKeys.DOCUMENTS_FILE_STORAGE),
        )
    }

    // factoryOf resolves every constructor parameter from the graph by type.
    factoryOf(::QualificationAnalyticsFlow)

    factoryOf(::GetQualificationInteractor)
    factoryOf(::GetQualTextsInteractor)
}
