/*
 * Registers in Koin how to build the agreement repository, creating a new instance on every
 * injection. The converter and store are resolved by type from the graph, and the Retrofit API
 * comes from the shared ApiFactory.
 */
package ru.zensabex.agreement.di

import org.koin.dsl.module
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.data.AgreementApi
import ru.zensabex.agreement.data.AgreementRepositoryImpl
import ru.zensabex.data.network.ApiFactory

val agreementModule = module {
    factory<AgreementRepository> {
        AgreementRepositoryImpl(
            converter = get(),
            store = get(),
            api = get<ApiFactory>().createApi(AgreementApi::class.java),
        )
    }
}
