package ru.zensabex.feature.settings.presentation.sub.profile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** Job 63: the profile, opened from the settings, shows the client's card, risk profile and qualification. */
class SettingsProfileTest : AppTest() {
    @Test
    fun theProfileShowsTheClient() {
        val auth = signIn("ru.zensabex.lk://settings")
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onProfileClicked()
        val profile = auth.showing<SettingsProfileFragment>().vm<SettingsProfileViewModel>()
        waitUntil { profile.viewState.value?.let { it.riskState != null && it.qualState != null } == true }
        val state = profile.viewState.value!!
        assertEquals("ivanov@example.com", state.investor.email)
        assertTrue(state.iadScopeAvailable)
        assertTrue(state.isPhoneEditable)
        auth.saveScreen("settings-profile")
    }
}
