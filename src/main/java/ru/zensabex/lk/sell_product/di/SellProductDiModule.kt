/*
 * Registers the Koin definitions for the product-sale screens: network APIs built by ApiFactory,
 * repositories, interactors, one shared ProductSaleFlow and the screen view models. Each factory
 * definition builds a new object on every resolution, while singleOf keeps one instance for the
 * Koin context. Every view model takes its navigation args as a runtime parameter, so callers must
 * supply them through parametersOf when resolving.
 */
package ru.zensabex.lk.sell_product.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.lk.navigation.args.DuSelectReasonArgs
import ru.zensabex.lk.navigation.args.SellDuArgs
import ru.zensabex.lk.navigation.args.SellFundArgs
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.lk.sell_product.data.network.SellFundCdnApi
import ru.zensabex.lk.sell_product.data.network.SellProductApi
import ru.zensabex.lk.sell_product.data.repository.SaleRepositoryImpl
import ru.zensabex.lk.sell_product.data.repository.SellFundRepositoryImpl
import ru.zensabex.lk.sell_product.domain.interactor.GetFundSaleDataInteractor
import ru.zensabex.lk.sell_product.domain.interactor.GetSaleDuInfoInteractor
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository
import ru.zensabex.lk.sell_product.presentation.confirmation.SellFundConfirmationArgs
import ru.zensabex.lk.sell_product.presentation.confirmation.SellFundConfirmationViewModel
import ru.zensabex.lk.sell_product.presentation.du.SellDuFullViewModel
import ru.zensabex.lk.sell_product.presentation.du_confirmation.SellDuConfirmationArgs
import ru.zensabex.lk.sell_product.presentation.du_confirmation.SellDuConfirmationViewModel
import ru.zensabex.lk.sell_product.presentation.du_reasons.SelectDuReasonViewModel
import ru.zensabex.lk.sell_product.presentation.fund.SellFundViewModel

val koinSellProductModule: Module = module {
    // ApiFactory has to be resolvable from the Koin graph, or this get throws at resolution time.
    factory<SellProductApi> {
        get<ApiFactory>().createApi(SellProductApi::class.java)
    }
    // This API is built with createCdnApi rather than createApi.
    factory<SellFundCdnApi> {
        get<ApiFactory>().createCdnApi(SellFundCdnApi::class.java)
    }
    factory<SellFundRepository> {
        // Each get() is resolved from the type of the matching constructor parameter, so
        // reordering those parameters changes nothing here.
        SellFundRepositoryImpl(get(), get(), get())
    }
    factory<SaleRepository> {
        SaleRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
        )
    }

    // This is a singleton, so any state it holds is shared by every view model that injects it and
    // outlives individual screens.
    singleOf(::ProductSaleFlow)

    factoryOf(::GetFundSaleDataInteractor)
    factoryOf(::GetSaleDuInfoInteractor)
    // Destructuring takes the first passed parameter by position; passing anything other than
    // SellFundConfirmationArgs there fails with a cast error.
    viewModel { (args: SellFundConfirmationArgs) ->
        SellFundConfirmationViewModel(
            args,
            get(),
            get(),
            get(),
            get(),
        )
    }
    viewModel { (args: SellDuArgs) ->
        SellDuFullViewModel(
            args,
            get(),
            get(),
            get(),
            get(),
        )
    }

    // parameters.get<T>() looks the argument up by its type rather than its position.
    viewModel { parameters ->
        SellDuConfirmationViewModel(
            parameters.get<SellDuConfirmationArgs>(),
            get(),
        )
    }

    viewModel { parameters ->
        SelectDuReasonViewModel(
            parameters.get<DuSelectReasonArgs>(),
            get(),
            get(),
            get(),
        )
    }
    // The args come first and five more dependencies are resolved from the constructor parameter
    // types.
    viewModel { parameters ->
        SellFundViewModel(
            parameters.get<SellFundArgs>(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
