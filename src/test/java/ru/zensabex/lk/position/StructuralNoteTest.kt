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
import ru.zensabex.lk.position.data.repository.AssetNoteRepositoryImpl
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionStructuralNoteInfoViewModel
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart

/** Job 47, a structured note in a DU contract: its next observation date, coupon and what its barriers mean. */
@RunWith(RobolectricTestRunner::class)
class StructuralNoteTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(OwnedProductsPart(products), products))
    private val contract = ShortClientProduct(ProductId.strategy(StrategyId(11)), SpecProductId.contract(ContractId(301)),
        EnlargedType.DuUsual(true, null), "Стратегия роста", null)

    @After
    fun tearDown() = env.close()

    @Test
    fun theNoteShowsItsNextObservationAndBarriers() {
        val vm = PositionStructuralNoteInfoViewModel(
            PositionDetailsArgs(301, contract.analyticsProduct, 7301, null, AssetClass("Структурные продукты"), "Нота на акции", LocalDate(2026, 12, 15)),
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
