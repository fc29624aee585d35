package ru.zensabex.pro_notice

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.pro_notice.presentation.benefits.ProNoticeBenefitsFragment
import ru.zensabex.pro_notice.presentation.benefits.ProNoticeBenefitsViewModel
import ru.zensabex.pro_notice.presentation.choosing_subscription.ChoosingTariffBottomSheet
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalFragment
import stubs.server.pro_notice.ProNoticePart

/** Job 74: the PRO notifications link shows their benefits to a client without the subscription, who subscribes every contract, confirmed with the code. */
class ProNoticeSubscriptionTest : AppTest() {
    @Test
    fun aClientSubscribesFromTheLink() {
        val auth = signIn("ru.zensabex.lk://proNotification")
        val benefits = auth.showing<ProNoticeBenefitsFragment>().vm<ProNoticeBenefitsViewModel>()
        waitUntil { benefits.viewState.value != null }
        benefits.onChooseSubscriptionClick()
        auth.showing<ChoosingTariffBottomSheet>()
        benefits.onSubscribeClicked() // the sheet's button
        auth.confirmWithCode("1234")
        auth.showing<ProNoticeFinalFragment>()
        assertEquals(setOf(21L, 22L), part<ProNoticePart>().subscription!!.contracts)
    }
}
