package ru.zensabex.lk.presentation.promo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.motivation.auto_notification.AutoNotificationBottomSheet
import ru.zensabex.lk.presentation.motivation.auto_notification.AutoNotificationViewEvent
import ru.zensabex.lk.presentation.motivation.auto_notification.AutoNotificationViewModel
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleClick

/**
 * The main screen's promo queue after sign-in, past the server's important message: the client's passport is
 * valid and the client not blocked, so the one exclusive promo comes, the additional proposal 44's auto-notification
 * (priority 1, before the motivation P-1's 2), and not the popup story the main screen also has (41); its second
 * button's external link opens in the browser. (The blocked client's notice is in ScopeBlockedTest.)
 */
class PromoQueueTest : AppTest() {
    @Test
    fun theMotivationIsTheOneExclusivePromoAfterSignIn() {
        val auth = signIn()
        // the important message's button
        val message = auth.showing<SimpleBottomSheet>()
        (message.javaClass.getDeclaredField("onResultListener").apply { isAccessible = true }.get(message) as (SimpleClick) -> Unit)(SimpleClick.RED)
        message.dismiss()

        val promo = auth.showing<AutoNotificationBottomSheet>().vm<AutoNotificationViewModel>()
        waitUntil { promo.viewState.value?.autoNotification?.title == "Новая стратегия" }
        val started = generateSequence { shadowOf(auth).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == StoriesActivity::class.java.name })

        // its second button's external link opens in the browser
        val events = mutableListOf<AutoNotificationViewEvent>().also { list -> promo.viewEvents.observeForever { list += it } }
        promo.onSecondActionBtnClick()
        waitUntil { events.isNotEmpty() }
        val opened = events.single() as AutoNotificationViewEvent.OpenWebView
        assertEquals("https://example.org/site44" to true, opened.url to opened.externalBrowser)
    }
}
