package ru.zensabex.lk.presentation.update

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.registration.screen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity

/**
 * Job 19: on start, before sign-in, the app offers the update the server's version restrictions ask for (a notice
 * for the unauthorized zone), and its button leads to the app's page in the store.
 */
class AppUpdateTest : AppTest() {
    @Test
    fun theUpdateTheServerAsksForIsOfferedOnStartAndLeadsToTheStore() {
        val launcher = launch()
        var update: Intent? = null
        waitUntil(30_000) {
            update = shadowOf(launcher).nextStartedActivity
            update?.screen() is AppUpdateFragment
        }
        val notice = open(FragmentContainerActivity::class.java, update!!)
        notice.showing<AppUpdateFragment>().vm<AppUpdateViewModel>().onUpdateClicked()
        var store: Intent? = null
        waitUntil { shadowOf(notice).nextStartedActivity?.also { store = it } != null }
        assertEquals("market://details?id=ru.zensabex.lk", store!!.dataString)
    }
}
