package ru.zensabex.lk.presentation.risk

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import stubs.server.crm.CrmPart

/** Job 21: a guest leaves a phone for a call back about a risky product; the CRM gets it and the final screen follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class RiskCallBackTest {
    private val crm = CrmPart()
    private val env = AuthFlowEnv(first = listOf(crm))

    @After
    fun tearDown() = env.stop()

    @Test
    fun anIncompletePhoneIsRefusedAndAFullOneReachesTheCrm() {
        val vm = RiskEnterPhoneViewModel(AnalyticsProduct(ProductId.strategy(StrategyId(14)), "Квал стратегия", EnlargedType.DuUsual(true)))
        val events = mutableListOf<RiskEnterPhoneViewEvent>()
        vm.viewEvents.observeForever { events += it }
        val errors = mutableListOf<Any>()
        vm.notificationLiveData.observeForever { errors += it }

        vm.onPhoneChange("916123")
        vm.onButtonClick()
        env.awaitUntil { errors.isNotEmpty() }
        assertTrue(events.isEmpty() && crm.received.isEmpty())

        vm.onPhoneChange("9161234567")
        vm.onButtonClick()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(RiskEnterPhoneViewEvent.ShowFinal, events.single())
        val sent = crm.received.single()
        assertEquals("productWithRiskInterest", sent.type)
        assertEquals("79161234567", sent.body.getString("tel"))
        assertEquals(14L, sent.body.getJSONArray("products").getJSONObject(0).getLong("id"))
    }
}
