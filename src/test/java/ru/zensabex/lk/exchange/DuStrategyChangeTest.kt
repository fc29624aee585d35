package ru.zensabex.lk.exchange

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.ExchangeRepositoryImpl
import ru.zensabex.lk.domain.interactor.otp.DuExchangeInteractor
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.exchange.domain.interactor.GetDuExchangeDataInteractor
import ru.zensabex.lk.exchange.domain.model.AvailabilityStatus
import ru.zensabex.lk.exchange.presentation.du.destination.DuExchangeDestinationViewEvent
import ru.zensabex.lk.exchange.presentation.du.destination.DuExchangeDestinationViewModel
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 50, a DU contract's change of strategy: the other strategies are offered, once a year, never for a pledged contract. */
@RunWith(RobolectricTestRunner::class)
class DuStrategyChangeTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products))
    private val exchange = ExchangeRepositoryImpl(env.converter, env.api(Api::class.java), env.json, RuntimeEnvironment.getApplication())
    private val contract = ShortClientProduct(ProductId.strategy(StrategyId(11)), SpecProductId.contract(ContractId(301)),
        EnlargedType.DuUsual(true, null), "Стратегия роста", null)

    @After
    fun tearDown() = env.close()

    @Test
    fun theOtherStrategiesAreOfferedAndAfterAChangeTheContractWaitsAYear() = runBlocking {
        val vm = DuExchangeDestinationViewModel(DuExchangeDestinationArgs(contract, Money(150000.0)), BuyTestEnv.NoLog,
            GetDuExchangeDataInteractor(exchange), ProductExchangeFlow(SettingsTestKit.Transport()))
        val events = mutableListOf<DuExchangeDestinationViewEvent>()
        vm.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { vm.viewState.value != null }
        val offered = vm.viewState.value!!.destinations
        assertEquals(listOf("Консервативная", "Дивидендная"), offered.map { it.product.displayName })

        vm.onDestinationSelected(offered.first())
        BuyTestEnv.awaitMain { events.any { it is DuExchangeDestinationViewEvent.ShowNext } }
        assertTrue(DuExchangeInteractor(exchange)(SecureAction.DuExchange(301, 13), "sig").success)

        assertEquals(AvailabilityStatus.YEAR_NOT_EXPIRED, exchange.getDestinationsForContract(301).status)
        val pledged = exchange.getDestinationsForContract(302)
        assertEquals(AvailabilityStatus.UNAVAILABLE to "Договор в залоге", pledged.status to pledged.message)
        assertTrue(runCatching { exchange.exchangeDu(302, 13, "sig") }.isFailure)
    }
}
