package ru.zensabex.lk.presentation.containers

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.application.splash.isInitialized
import ru.zensabex.lk.waitUntil
import stubs.server.toggler.TogglerPart

/**
 * A guest's link: the rate link asks the store for its rating flow and, where the device can't give it (no
 * store here), sends the guest to the app's store page. A link to a feature the server has switched off leaves the
 * launch screen for the login. The registration link is in StartAppTest, the client links in ClientDeeplinksTest.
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

    @Test
    fun aLinkToASwitchedOffFeatureLeavesTheLaunchScreenForTheLogin() {
        // the launch screen handles the link on the process's first start, which this test's is
        isInitialized = false
        val features = part<TogglerPart>().enabled
        features.remove("chat_available")
        try {
            launch("ru.zensabex.lk://chat").shown(R.id.loginFragment)
        } finally {
            features.add("chat_available")
        }
    }
}
