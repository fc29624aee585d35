/*
 * Signs the seeded client in through the settings link, checks the settings hub's profile counter,
 * opens the profile, which brings up the e-mail promo sheet over itself, triggers the confirmation
 * through the profile's view model, and waits for the final screen's text. The stubbed server's
 * investor record then shows whether the verification letter was requested.
 */
package ru.zensabex.feature.settings.presentation.sub.email

import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileFragment
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.investor.InvestorPart

/** The client's unconfirmed e-mail marks the profile, which offers to confirm it; the letter is sent and the final screen shows the address. */
class EmailPromoTest : AppTest() {
    @Test
    fun theProfileOffersToConfirmTheEmailAndTheLetterGoes() {
        val auth = signIn("ru.zensabex.lk://settings")
        val hub = auth.showing<SettingsMainFragment>().vm<SettingsViewModel>()
        waitUntil { hub.viewState.value != null }
        assertEquals(1, hub.viewState.value!!.profileCounter)
        hub.onProfileClicked()
        auth.showing<SettingsProfileFragment>()
        auth.showing<EmailPromoBottomSheet>()

        // The sheet's confirmation is reached through the profile fragment's view model, which is
        // looked up again while the sheet is showing.
        auth.showing<SettingsProfileFragment>().vm<SettingsProfileViewModel>().onEmailApplyClicked()
        val final = auth.showing<SettingsEmailFinalFragment>()
        waitUntil { "Письмо отправлено" in final.requireView().texts() }
        assertTrue(part<InvestorPart>().investor.getValue("emailVerificationSend").jsonPrimitive.boolean)
    }
}
