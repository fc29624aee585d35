package ru.zensabex.rebalance

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.rebalance.presentation.details.RebalanceDetailsBottomSheet
import ru.zensabex.rebalance.presentation.hide_rebalance.HideRebalanceBottomSheet
import ru.zensabex.rebalance.presentation.hide_rebalance.HideRebalanceViewModel
import ru.zensabex.rebalance.presentation.main.RebalanceBottomSheet
import ru.zensabex.rebalance.presentation.main.RebalanceFragment
import ru.zensabex.rebalance.presentation.main.RebalanceViewModel
import stubs.server.rebalance.RebalancePart

/**
 * The main tab's rebalancing banner opens the advice and its details, and adding to the advised strategy (one the
 * client holds) leads to its top-up for the advised amount, as does the advice's sheet; back on the main tab, the banner
 * is hidden with a reason.
 */
class RebalanceTest : AppTest() {
    @Test
    fun theAdviceLeadsToPaymentOfItsAmountAndTheBannerIsHiddenWithAReason() {
        val auth = signIn()
        // the advice in its sheet (as a sale warning shows it) leads to the same payment
        RebalanceBottomSheet.new(isRich = false, onProductClicked = {}, onExpertClick = {}).show(auth.supportFragmentManager, "advice")
        auth.showing<RebalanceBottomSheet>().vm<RebalanceViewModel>().run {
            waitUntil { viewState.value != null }
            onRebalanceClick()
        }
        auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>().run { waitUntil(30_000) { mainState.value?.initialAmount == 50000.0 } }
        auth.onBackPressedDispatcher.onBackPressed()

        var main = auth.showing<MainFragment>().vm<MainViewModel>()
        waitUntil(30_000) { main.rebalanceViewState.value != null }
        assertEquals("Пора ребалансировать портфель", main.rebalanceViewState.value!!.title)
        main.action(MainAction.Rebalance.OnBannerClicked)

        val advice = auth.showing<RebalanceFragment>().vm<RebalanceViewModel>()
        waitUntil { advice.viewState.value != null }
        assertEquals("Стратегия роста", advice.viewState.value!!.ads.displayName)
        advice.onRebalanceDetailClick()
        auth.showing<RebalanceDetailsBottomSheet>().dismiss()
        advice.onRebalanceClick()
        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        waitUntil(30_000) { payment.mainState.value != null }
        assertEquals(50000.0, payment.mainState.value!!.initialAmount, 0.0)

        // back to the main tab; the comment typed for a reason that takes none is not sent
        repeat(2) { auth.onBackPressedDispatcher.onBackPressed() }
        main = auth.showing<MainFragment>().vm<MainViewModel>()
        main.action(MainAction.Rebalance.OnBannerHide)
        val hide = auth.showing<HideRebalanceBottomSheet>().vm<HideRebalanceViewModel>()
        waitUntil { hide.viewState.value != null }
        hide.onCommentChange("позже")
        hide.onReasonChange(hide.viewState.value!!.hidingReasons.first { it.sysName == "NOT_NOW" })
        hide.onHideRebalance()
        waitUntil { main.rebalanceViewState.value == null }
        assertEquals("NOT_NOW" to null, part<RebalancePart>().hiddenWith)
    }
}
