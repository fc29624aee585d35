/*
 * Registers the exchange feature's Koin bindings: the API, the client funds repository, the
 * analytics flow and three interactors. Each binding is a factory, so every resolution builds a
 * fresh instance, and each get() resolves by type from the modules loaded alongside this one.
 */
package ru.zensabex.lk.exchange.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.exchange.data.network.ExchangeApi
import ru.zensabex.lk.exchange.data.repository.ClientFundsRepositoryImpl
import ru.zensabex.lk.exchange.domain.interactor.GetDuExchangeDataInteractor
import ru.zensabex.lk.exchange.domain.interactor.GetFundExchangeDataInteractor
import ru.zensabex.lk.exchange.domain.interactor.GetFundsExchangeInfoInteractor
import ru.zensabex.lk.exchange.domain.repository.ClientFundsRepository

val koinExchangeModule: Module = module {
    factory<ExchangeApi> {
        // ApiFactory must be registered in another module; it builds the implementation from the
        // interface class.
        get<ApiFactory>().createApi(ExchangeApi::class.java)
    }
    factory<ClientFundsRepository> {
        // Bound to the interface type so that ClientFundsRepository consumers receive this
        // implementation; its api argument resolves to the ExchangeApi above.
        ClientFundsRepositoryImpl(
            converter = get(),
            api = get(),
            store = get(),
        )
    }
    factory {
        ProductExchangeFlow(
            transport = get(),
        )
    }
    factory {
        GetFundExchangeDataInteractor(
            clientFundsRepository = get(),
            dashboardRepository = get(),
            adsRepository = get(),
        )
    }
    factory {
        GetDuExchangeDataInteractor(
            exchangeRepository = get(),
        )
    }
    factory {
        GetFundsExchangeInfoInteractor(
            specialConfigRepository = get(),
            dashboardRepository = get(),
            clientFundsRepository = get(),
            newsBannersRepository = get(),
        )
    }
}
