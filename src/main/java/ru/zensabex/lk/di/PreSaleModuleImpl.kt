/*
 * Supplies PreSaleDiModule with its fourteen collaborators, taking each from the global Koin
 * container through KoinJavaComponent.get instead of receiving them through a Koin scope.
 */
package ru.zensabex.lk.di

import org.koin.java.KoinJavaComponent.get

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
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.FeatureToggler

/**
 * The superclass arguments are evaluated in the order written each time an instance is
 * constructed, so Koin must already be started with definitions for every listed class; otherwise
 * a get call throws and no PreSaleDiModule is created. Each get passes only a Java class and no
 * qualifier, so it returns the unqualified definition for that type.
 */
class PreSaleModuleImpl : PreSaleDiModule(
    converter = get(ResponseConverter::class.java),
    apiFactory = get(ApiFactory::class.java),
    errorLoggerBuilder = get(BaseViewModel.ErrorLogger.Builder::class.java),
    store = get(SimpleStore::class.java),
    transport = get(AnalyticsTransport::class.java),
    dashboardRepository = get(DashboardRepository::class.java),
    alfaWealthRepository = get(AlfaWealthRepository::class.java),
    adsRepository = get(AdsRepository::class.java),
    managerRepository = get(ManagerRepository::class.java),
    putDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    filterRepository = get(FilterRepository::class.java),
    featureToggle = get(FeatureToggler::class.java),
    clientFundsRepository = get(ClientFundsRepository::class.java),
    sellFundRepository = get(SellFundRepository::class.java)
)
