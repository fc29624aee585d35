package ru.zensabex.lk.position

import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.lk.buy.BuyTestEnv
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.data.network.ClientProductApi
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.data.repository.AssetNoteRepositoryImpl
import ru.zensabex.lk.position.data.repository.ClientContractPositionsRepositoryImpl
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionInfoViewModel
import stubs.server.answering
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionStructuralNoteInfoViewModel
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 47, positions in a DU contract: an asset's value and gain in either currency; a structured note's observations and barriers. */
@RunWith(RobolectricTestRunner::class)
class DuPositionTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products))
    private val contract = ShortClientProduct(ProductId.strategy(StrategyId(11)), SpecProductId.contract(ContractId(301)),
        EnlargedType.DuUsual(true, null), "Стратегия роста", null)

    @After
    fun tearDown() = env.close()

    private fun args(assetId: Long, assetClass: String, name: String) =
        PositionDetailsArgs(301, contract.analyticsProduct, assetId, null, AssetClass(assetClass), name, LocalDate(2026, 12, 15))

    @Test
    fun anAssetShowsItsGainInRoublesOrDollars() {
        val vm = PositionInfoViewModel(args(5101, "Облигации", "ОФЗ 26238"), BuyTestEnv.NoLog,
            ClientContractPositionsRepositoryImpl(env.converter, env.api(ClientProductApi::class.java), SimpleStoreImpl()), answering(),
            PositionDetailsAnalyticsFlow(SettingsTestKit.Transport()))
        vm.viewState.observeForever { }
        BuyTestEnv.awaitMain { vm.viewState.value != null }

        val shown = vm.viewState.value!!
        // 50 bonds bought at 950, now 980
        assertEquals(1500.0, shown.position.gain.amount, 0.001)
        assertEquals(listOf("RUB", "USD"), shown.availableCurrencies.map { it.code })
        vm.action(PositionDetailsViewAction.InfoCurrencyChanged("USD"))
        assertEquals("USD", vm.viewState.value!!.currency.code)
    }

    @Test
    fun theNoteShowsItsNextObservationAndBarriers() {
        val vm = PositionStructuralNoteInfoViewModel(
            args(7301, "Структурные продукты", "Нота на акции"),
            BuyTestEnv.NoLog, SettingsTestKit.clock, AssetNoteRepositoryImpl(env.api(ClientProductApi::class.java), env.converter, SimpleStoreImpl()),
        )
        val events = mutableListOf<PositionDetailsViewEvent.StructuralNoteEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        BuyTestEnv.awaitMain { vm.viewState.value != null }

        val note = vm.viewState.value!!
        // 1 December has passed on the 16th, so the next observation is in June
        assertEquals(LocalDate(2027, 6, 1) to 2.5f, note.barrierDate to note.couponPerObservation)
        assertEquals("купон платится, если все акции не ниже 80% от начальной цены", note.barrierDescriptions.first().description)

        vm.action(PositionDetailsViewAction.OnBarrierInfoClicked)
        BuyTestEnv.awaitMain { events.isNotEmpty() }
        assertEquals(2, (events.single() as PositionDetailsViewEvent.StructuralNoteEvent.ShowBarrierDetailsBottomSheet).descriptions.size)
    }
}
