/*
 * Changes three credentials from the app settings. The PIN and extra-login changes each go through
 * confirmWithPin, which catches the PIN check screen started for a result, enters the PIN and
 * hands the result back; only then do the settings open the next screen. The new PIN is checked
 * through AuthCredentialRepository from Koin. The extra login and the password are checked against
 * what the stub server's AuthPart recorded for the client. The password change asks for no PIN.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin.AdditionalLoginFragment
import ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin.AdditionalLoginViewModel
import ru.zensabex.feature.settings.presentation.sub.app_settings.auth.SettingsAuthFragment
import ru.zensabex.feature.settings.presentation.sub.app_settings.auth.SettingsAuthViewModel
import ru.zensabex.feature.settings.presentation.sub.app_settings.newpin.SettingsNewPinFragment
import ru.zensabex.feature.settings.presentation.sub.app_settings.newpin.SettingsNewPinViewModel
import ru.zensabex.feature.settings.presentation.sub.app_settings.password.SettingsNewPasswordFragment
import ru.zensabex.feature.settings.presentation.sub.app_settings.password.SettingsNewPasswordViewModel
import ru.zensabex.feature.settings.startedForResult
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.auth.AuthPart

/** In the app settings the client sets a new PIN and an extra login, each after the current PIN, and changes the password. */
class SecuritySettingsTest : AppTest() {
    /** the current PIN asked before a change */
    private fun AuthActivity.confirmWithPin(pin: String) {
        // startedForResult waits for this activity to request the check screen, so the settings
        // click must come first.
        val check = startedForResult<SettingsAuthFragment>(this)
        check.fragment.vm<SettingsAuthViewModel>().onPinCodeUpdated(pin)
        check.returnResult()
    }

    @Test
    fun aNewPinAnExtraLoginAndANewPassword() {
        val auth = signIn("ru.zensabex.lk://settings")
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onAppSettingsClicked()
        val settings = auth.showing<SettingsAppFragment>().vm<SettingsAppViewModel>()
        waitUntil { settings.viewState.value!!.settingsEditable }

        settings.onPinClicked()
        auth.confirmWithPin("2580")
        val pin = auth.showing<SettingsNewPinFragment>().vm<SettingsNewPinViewModel>()
        // The same PIN is given twice, after which the app settings are shown again.
        pin.onPinUpdated("1470")
        pin.onPinUpdated("1470")
        auth.showing<SettingsAppFragment>()
        assertTrue(get<AuthCredentialRepository>(AuthCredentialRepository::class.java).checkPin("1470"))

        settings.onAdditionalLoginClicked()
        // The new PIN, 1470, now guards the next change.
        auth.confirmWithPin("1470")
        val login = auth.showing<AdditionalLoginFragment>().vm<AdditionalLoginViewModel>()
        login.onTextChange("ivanov_extra")
        login.onBtnCreateClick()
        auth.showing<SettingsAppFragment>()
        // changed maps the client's id to the fields that client changed.
        assertEquals("ivanov_extra", part<AuthPart>().changed.getValue("100500")["extraLogin"])

        settings.onPassClicked()
        val password = auth.showing<SettingsNewPasswordFragment>().vm<SettingsNewPasswordViewModel>()
        // Both new entries pass the validator's rules: Latin letters, a digit and at least eight
        // characters.
        password.onOldPassChanged("Invest2024!")
        password.onPass1Changed("Invest2025")
        password.onPass2Changed("Invest2025")
        password.onAcceptClick()
        auth.showing<SettingsAppFragment>()
        assertEquals("Invest2025", part<AuthPart>().changed.getValue("100500")["password"])
    }
}
