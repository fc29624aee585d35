/*
 * Opens the profile from the settings link and reads its view model once both the risk and
 * qualification parts of its state have arrived. It then checks the rendered texts for the
 * qualification offer and saves a screenshot.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** The profile, opened from the settings, shows the client's card, risk profile and qualification. */
class SettingsProfileTest : AppTest() {
    @Test
    fun theProfileShowsTheClient() {
        val auth = signIn("ru.zensabex.lk://settings")
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onProfileClicked()
        val screen = auth.showing<SettingsProfileFragment>()
        val profile = screen.vm<SettingsProfileViewModel>()
        // The first state can come without riskState or qualState, so the wait needs both to be
        // non-null, not just a state.
        waitUntil { profile.viewState.value?.let { it.riskState != null && it.qualState != null } == true }
        val state = profile.viewState.value!!
        assertEquals("ivanov@example.com", state.investor.email)
        assertTrue(state.iadScopeAvailable)
        assertTrue(state.isPhoneEditable)
        // a client without the qualified investor's status is offered to get it
        waitUntil { "Статус квалифицированного инвестора" in screen.requireView().texts() }
        val shown = screen.requireView().texts()
        // texts() keeps layout order, so the text right after the status title is the label of its
        // button.
        assertEquals("Получить", shown[shown.indexOf("Статус квалифицированного инвестора") + 1])
        auth.saveScreen("settings-profile")
    }
}
