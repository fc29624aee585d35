/*
 * Builds the presale feature's object graph. The API comes from the factory and is wrapped in a
 * repository together with the converter and store. That repository, along with repositories
 * passed in from outside, feeds three interactors that fragments use. Fragments reach the module
 * through the diModule extension, which casts the application context to
 * PreSaleDependencyProvider. Each property is created once per module instance, so every fragment
 * that gets the same module shares these objects and the repository's store.
 */
package ru.zensabex.lk.presale.di

import androidx.fragment.app.Fragment
import ru.zensabex.alfa_wealth.domain.AlfaWealthRepository
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.exchange.domain.repository.ClientFundsRepository
import ru.zensabex.lk.presale.analytics.PreSaleAnalytics
import ru.zensabex.lk.presale.data.network.PreSaleApi
import ru.zensabex.lk.presale.data.repository.PreSaleRepositoryImpl
import ru.zensabex.lk.presale.domain.interactor.GetFlowChartInteractor
import ru.zensabex.lk.presale.domain.interactor.GetSaleReasonsInteractor
import ru.zensabex.lk.presale.domain.interactor.GetSellWarningInteractor
import ru.zensabex.lk.presale.domain.repository.PreSaleRepository
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.FeatureToggler

/**
 * Abstract, so a subclass has to supply the instance that the application exposes through
 * PreSaleDependencyProvider.
 */
abstract class PreSaleDiModule(
    converter: ResponseConverter,
    apiFactory: ApiFactory,
    store: SimpleStore,
    transport: AnalyticsTransport,
    val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    val dashboardRepository: DashboardRepository,
    val managerRepository: ManagerRepository,
    val alfaWealthRepository: AlfaWealthRepository,
    val adsRepository: AdsRepository,
    val putDeeplinkRepository: PutDeeplinkRepository,
    val filterRepository: FilterRepository,
    val featureToggle: FeatureToggler,
    val clientFundsRepository: ClientFundsRepository,
    val sellFundRepository: SellFundRepository
) {
    internal val analytics: PreSaleAnalytics = PreSaleAnalytics(transport)

    private val api = apiFactory.createApi(PreSaleApi::class.java)
    /**
     * Kotlin initializes properties in declaration order, so this must stay below api and above
     * the interactors. Moved lower, the interactors would receive null.
     */
    private val preSaleRepository: PreSaleRepository = PreSaleRepositoryImpl(converter, api, store)

    /**
     * Gets the same repository instance as getSaleReasonsInteractor, so both share one cache.
     */
    internal val getSellWarningInteractor = GetSellWarningInteractor(
        managerRepository,
        alfaWealthRepository,
        adsRepository,
        dashboardRepository,
        filterRepository,
        preSaleRepository,
        featureToggle,
        sellFundRepository
    )
    internal val getFlowChartInteractor = GetFlowChartInteractor(adsRepository, dashboardRepository, filterRepository)

    internal val getSaleReasonsInteractor = GetSaleReasonsInteractor(preSaleRepository, adsRepository, dashboardRepository, clientFundsRepository)
}

/**
 * The getter runs on every access. requireContext throws if the fragment is not attached, and the
 * cast throws if the application does not implement PreSaleDependencyProvider.
 */
val Fragment.diModule: PreSaleDiModule get() = (requireContext().applicationContext as PreSaleDependencyProvider).preSaleModule
