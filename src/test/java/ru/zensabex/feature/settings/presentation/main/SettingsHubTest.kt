/*
 * Opens the settings through the main tab's profile-click action and checks the client's name
 * shown there. It then logs out, which must finish the signed-in activity and start
 * UnauthRegistrationActivity.
 */
package ru.zensabex.feature.settings.presentation.main

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** The main tab's header opens the settings, which show the client and log out. */
class SettingsHubTest : AppTest() {
    @Test
    fun theHeaderOpensTheSettingsThatShowTheClientAndLogOut() {
        val auth = signIn()
        (auth.tabScreen() as MainFragment).vm<MainViewModel>().action(MainAction.Dashboard.OnProfileClick)
        val hub = auth.showing<SettingsMainFragment>().vm<SettingsViewModel>()
        waitUntil { hub.viewState.value != null }
        assertEquals("Иван Иванович", hub.viewState.value!!.displayFullName)

        hub.logout()
        // The started activity is read only after the finish, once logout has launched the next
        // screen.
        waitUntil { auth.isFinishing }
        assertEquals(UnauthRegistrationActivity::class.java.name, shadowOf(auth).nextStartedActivity.component?.className)
    }
}
