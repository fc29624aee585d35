/*
 * Registers the AB account feature in Koin: two network APIs, a repository built on them,
 * analytics, two status interactors and four view models. The repository and analytics are
 * singletons. The APIs and interactors are factories. Every other class here takes its constructor
 * arguments from the graph. ABSuccessViewModel alone needs a list of accounts at creation time.
 */
package ru.zensabex.abaccount.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.data.ABAccountApi
import ru.zensabex.abaccount.data.ABCallCacheStorage
import ru.zensabex.abaccount.data.ApiABAccountRepository
import ru.zensabex.abaccount.data.CdnABAccountApi
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.GetABAccountStatusProgressInteractor
import ru.zensabex.abaccount.presentation.info.ABAccountsInfoViewModel
import ru.zensabex.abaccount.presentation.reg_agreement.ABRegAgreementViewModel
import ru.zensabex.abaccount.presentation.success.ABSuccessViewModel
import ru.zensabex.abaccount.presentation.webview.ABWebViewModel
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.data.network.ApiFactory

val abAccountModule = module {
    // The account API goes to the backend, the products blacklist to the CDN.
    factory<ABAccountApi> { get<ApiFactory>().createApi(ABAccountApi::class.java) }
    // factory makes a new API on every lookup, but the single repository asks once, so it holds
    // one of each.
    factory<CdnABAccountApi> { get<ApiFactory>().createCdnApi(CdnABAccountApi::class.java) }

    // One repository keeps the cached accounts info and status for every screen and interactor.
    single<ABAccountRepository> {
        // callCache gets the ABCallCacheStorage object directly, not through a Koin lookup.
        ApiABAccountRepository(
            converter = get(),
            api = get(),
            cdnApi = get(),
            store = get(),
            callCache = ABCallCacheStorage,
        )
    }
    singleOf(::ABAccountsAnalytics)
    // factoryOf builds a new interactor for each injection, filling every constructor parameter
    // with get().
    factoryOf(::GetABAccountStatusProgressInteractor)
    factoryOf(::GetABAccountStatusInteractor)

    // viewModelOf resolves each constructor parameter with get() and ties the instance to the
    // owning screen's ViewModel lifecycle.
    viewModelOf(::ABAccountsInfoViewModel)
    viewModelOf(::ABRegAgreementViewModel)
    viewModelOf(::ABWebViewModel)
    // ABSuccessFragment passes the opened accounts through parametersOf.
    viewModel { (accounts: List<ABAccount>) ->
        ABSuccessViewModel(
            accounts = accounts,
            analytics = get(),
            errorLoggerBuilder = get(),
        )
    }
}
