/*
 * Tests the main tab's notification list in the signed-in app. It opens the list through the main
 * view model's bell action and waits for the offers to load. It then clicks three offers in turn
 * and checks against the stub server's notifications part which of them it records as read. The
 * clicks go in this order: an offer that is marked read, one with nothing to open, and one whose
 * link opens the news screen.
 */
package ru.zensabex.lk.notifications

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.notifications.presentation.NotificationFragment
import ru.zensabex.lk.notifications.presentation.NotificationViewModel
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.news.main.NewsFragment
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.notifications.NotificationsPart

/**
 * The main tab's bell lists the client's offers; an offer opened is marked read, one with nothing to open stays
 * unread, and one's link opens its screen.
 */
class NotificationsTest : AppTest() {
    @Test
    fun theBellListsTheOffersAndTheOpenedOneIsMarkedRead() {
        val auth = signIn()
        // The bell is pressed through the view model action instead of a view click.
        auth.showing<MainFragment>().vm<MainViewModel>().action(MainAction.Dashboard.OnNotificationClick)
        val list = auth.showing<NotificationFragment>().vm<NotificationViewModel>()
        waitUntil { list.viewState.value?.offerItems != null }
        // Offers come grouped in a map; flattening its values gives the order checked next.
        val offers = list.viewState.value!!.offerItems!!.values.flatten()
        assertEquals(listOf("of-1", "of-2", "of-3"), offers.map { it.id.value })
        // The state's unread count is 4.
        assertEquals(4, list.viewState.value!!.offersUnread)

        list.onOfferClicked(offers.first { it.id.value == "of-1" })
        // The server records of-1 as read after its click.
        waitUntil { part<NotificationsPart>().isRead("of-1") }
        list.onOfferClicked(offers.first { it.id.value == "of-3" })
        // Nothing is waited on for of-3, so the looper runs half a second before the server is
        // checked.
        runLooperFor(500)
        assertFalse(part<NotificationsPart>().isRead("of-3"))
        list.onOfferClicked(offers.first { it.id.value == "of-2" })
        // Both must hold together: the tab shows the news screen and the server has of-2 as read.
        waitUntil { auth.tabScreen() is NewsFragment && part<NotificationsPart>().isRead("of-2") }
    }
}
