package ru.zensabex.lk.presentation.containers

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.waitUntil

/**
 * A guest's link: the rate link asks the store for its rating flow and, where the device can't give it (no
 * store here), sends the guest to the app's store page. The registration link is in StartAppTest, the client links
 * in ClientDeeplinksTest.
 */
class DeeplinkRoutingTest : AppTest() {
    @Test
    fun aRateLinkSendsAGuestToTheStoreWhenTheRatingFlowFails() {
        val launcher = launch("ru.zensabex.lk://googlePlayRate")
        var store: Intent? = null
        waitUntil(30_000) {
            store = shadowOf(launcher).nextStartedActivity
            store?.action == Intent.ACTION_VIEW
        }
        assertEquals("market://details?id=ru.zensabex.lk", store!!.dataString)
    }
}
