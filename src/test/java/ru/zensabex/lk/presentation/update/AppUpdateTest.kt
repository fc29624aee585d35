package ru.zensabex.lk.presentation.update

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.promo.api_unavailable.ApiUnavailableFragment
import ru.zensabex.lk.presentation.registration.screen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import stubs.server.security.SecurityPart

/**
 * On start, before sign-in, the app offers the update the server's version restrictions ask for (a notice
 * for the unauthorized zone), and its button leads to the app's page in the store; on a later start, an outage alert
 * the server shows is drawn over the launcher.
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

    @Test
    fun theOutageAlertTheServerShowsIsDrawnOnALaterStart() {
        // a first start shows the update notice, once for its version (the launcher hands on only the last of the
        // notices that come in together)
        val first = launch()
        waitUntil(30_000) { shadowOf(first).nextStartedActivity?.screen() is AppUpdateFragment }
        endProcess()
        forgetProcessMemory()

        val security = part<SecurityPart>()
        val seeded = security.alert
        security.alert = """{"show":true,"title":"Технические работы","text":"Приложение временно недоступно"}"""
        try {
            val launcher = launch()
            var alert: Intent? = null
            waitUntil(30_000) {
                alert = shadowOf(launcher).nextStartedActivity
                alert?.screen() is ApiUnavailableFragment
            }
            val screen = open(FragmentContainerActivity::class.java, alert!!)
            screen.makeShown()
            val shown = screen.showing<ApiUnavailableFragment>().requireView()
            waitUntil { shown.isLaidOut }
            assertEquals("Технические работы", shown.findViewById<TextView>(R.id.title).text.toString())
            assertTrue(shown.findViewById<TextView>(R.id.text).run { isShown && height > 0 && text.toString() == "Приложение временно недоступно" })
        } finally {
            security.alert = seeded
        }
    }
}
