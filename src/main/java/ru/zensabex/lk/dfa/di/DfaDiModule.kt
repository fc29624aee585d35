/*
 * Registers the Koin bindings for the DFA feature: two network API clients built from the shared
 * ApiFactory, one repository instance that receives them, a singleton analytics object,
 * interactors created anew on each request, and four view models. The repository's converter and
 * store, the ApiFactory and the error logger builder must be bound in other modules loaded
 * alongside this one.
 */
package ru.zensabex.lk.dfa.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.open_api.DefaultApi
import ru.zensabex.lk.dfa.analytics.DfaDetailsAnalytics
import ru.zensabex.lk.dfa.data.network.DfaApi
import ru.zensabex.lk.dfa.data.repository.DfaRepositoryImpl
import ru.zensabex.lk.dfa.domain.interactor.GetDfaAvailableInteractor
import ru.zensabex.lk.dfa.domain.interactor.GetDfaMainStatusInteractor
import ru.zensabex.lk.dfa.domain.interactor.GetDfaShowcaseInteractor
import ru.zensabex.lk.dfa.domain.interactor.GetOnDfaAgreementClickInteractor
import ru.zensabex.lk.dfa.domain.repository.DfaRepository
import ru.zensabex.lk.dfa.presentation.agreement.DfaAgreementViewModel
import ru.zensabex.lk.dfa.presentation.detail.DfaDetailViewModel
import ru.zensabex.lk.dfa.presentation.final_.DfaFinalViewModel
import ru.zensabex.lk.dfa.presentation.showcase.DfaShowcaseViewModel
import ru.zensabex.lk.navigation.args.DfaProductsArgs

val koinDfaModule = module {
    // A factory means every resolution builds a new client, but the singleton repository resolves
    // each client only once.
    factory { get<ApiFactory>().createApi(DfaApi::class.java) }
    factory { get<ApiFactory>().createApi(DefaultApi::class.java) }
    // Bound to the DfaRepository interface, so every request for that type returns this one shared
    // instance.
    single<DfaRepository> {
        DfaRepositoryImpl(
            api = get(),
            defaultApi = get(),
            converter = get(),
            store = get()
        )
    }
    singleOf(::DfaDetailsAnalytics)
    factoryOf(::GetDfaAvailableInteractor)
    factoryOf(::GetDfaMainStatusInteractor)
    factoryOf(::GetOnDfaAgreementClickInteractor)
    factoryOf(::GetDfaShowcaseInteractor)
    viewModelOf(::DfaAgreementViewModel)
    viewModelOf(::DfaShowcaseViewModel)
    viewModelOf(::DfaFinalViewModel)
    // The caller must pass DfaProductsArgs as a parameter when resolving; it is destructured here
    // and passed in as args.
    viewModel { (productsArgs: DfaProductsArgs) ->
        DfaDetailViewModel(
            args = productsArgs,
            getErrorLoggerBuilder = get(),
            dfaRepository = get(),
        )
    }
}
