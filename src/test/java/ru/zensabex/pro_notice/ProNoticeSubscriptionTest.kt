package ru.zensabex.pro_notice

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.texts
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.pro_notice.presentation.benefits.ProNoticeBenefitsFragment
import ru.zensabex.pro_notice.presentation.benefits.ProNoticeBenefitsViewModel
import ru.zensabex.pro_notice.presentation.choosing_subscription.ChoosingTariffBottomSheet
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalFragment
import stubs.server.pro_notice.ProNoticePart

/**
 * The PRO notifications link shows their benefits to a client without the subscription, who subscribes every
 * contract, confirmed with the code. The screens' texts are the server's; the year's tariff shows its discount.
 */
class ProNoticeSubscriptionTest : AppTest() {
    @Test
    fun aClientSubscribesFromTheLink() {
        val auth = signIn("ru.zensabex.lk://proNotification")
        val screen = auth.showing<ProNoticeBenefitsFragment>()
        val benefits = screen.vm<ProNoticeBenefitsViewModel>()
        waitUntil { benefits.viewState.value != null }
        waitUntil { screen.requireView().texts().containsAll(listOf("PRO-уведомления", "Что даёт подписка", "Попробовать бесплатно")) }
        benefits.onChooseSubscriptionClick()
        auth.showing<ChoosingTariffBottomSheet>()
        waitUntil { "Скидка 17%" in topWindow().texts() }
        benefits.onSubscribeClicked() // the sheet's button
        auth.confirmWithCode("1234")
        val final = auth.showing<ProNoticeFinalFragment>()
        waitUntil { "Подписка оформлена" in final.requireView().texts() }
        assertEquals(setOf(21L, 22L), part<ProNoticePart>().subscription!!.contracts)
    }
}
