package ru.zensabex.lk.presentation.risk

import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.crm.CrmPart

/** A guest leaves a phone for a call back about a risky product; the CRM gets it and the final screen follows. */
class RiskCallBackTest : AppTest() {
    @Test
    fun anIncompletePhoneIsRefusedAndAFullOneReachesTheCrm() {
        val launcher = launch()
        launcher.shown(R.id.OnboardingPhoneFragment)
        // Nothing in the app's code navigates to this screen: the guest graph (nav_graph) declares it with its
        // argument, and the running launcher's nav controller opens it there, as an action to it would.
        val host = launcher.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val product = AnalyticsProduct(ProductId.strategy(StrategyId(14)), "Дивидендная", EnlargedType.DuUsual(true))
        host.navController.navigate(R.id.riskEnterPhoneFragment, RiskEnterPhoneFragmentArgs.Builder(RiskEnterPhoneArgs(product)).build().toBundle())
        val phone = launcher.showing<RiskEnterPhoneFragment>().vm<RiskEnterPhoneViewModel>()
        val errors = mutableListOf<Any>().also { list -> phone.notificationLiveData.observeForever { list += it } }
        val crm = part<CrmPart>().received
        fun calls() = crm.filter { it.type == "productWithRiskInterest" }

        phone.onPhoneChange("916123")
        phone.onButtonClick()
        waitUntil { errors.isNotEmpty() }
        assertTrue(calls().isEmpty())

        phone.onPhoneChange("9161234567")
        phone.onButtonClick()
        launcher.showing<RiskEnterPhoneFinalFragment>()
        val sent = calls().single()
        assertEquals("79161234567", sent.body.getString("tel"))
        assertEquals(14L, sent.body.getJSONArray("products").getJSONObject(0).getLong("id"))
    }
}
