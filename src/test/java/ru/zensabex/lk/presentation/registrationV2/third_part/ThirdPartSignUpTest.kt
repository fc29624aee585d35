package ru.zensabex.lk.presentation.registrationV2.third_part

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewModel
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.Notification
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationViewModel

/**
 * A new client picks Gosuslugi or Alfa ID among the registration methods, signs in on the service's page and is
 * sent back to the app, which fills the registration form with the person's data: the form being whole, the app goes
 * on to the purchase's confirmation, from the service's trusted data. Sent back with a code the service refuses, the
 * screen shows the ESIA error and stays.
 */
class ThirdPartSignUpTest : AppTest() {
    @Test
    fun gosuslugiFillsTheFormAndARefusedCodeKeepsTheScreen() {
        val launcher = launch()
        toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>().onEsiaClick()
        val screen = launcher.shown(R.id.regThirdPartAuthorizationFragment)
        val messages = mutableListOf<Notification>()
        screen.vm<RegThirdPartAuthorizationViewModel>().notificationLiveData.observeForever { messages += it }
        val page = screen.vm<ThirdPartAuthorizationViewModel>()
        val back = signInOnPage(page)

        // a code the service never gave (one already spent, or of another sign-in)
        page.onRedirect(back.buildUpon().clearQuery().appendQueryParameter("code", "spent").appendQueryParameter("state", back.getQueryParameter("state")).build())
        waitUntil { messages.isNotEmpty() }
        assertEquals(R.string.esia_error, messages.single().message.resId)
        runLooperFor(500)
        val host = launcher.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.regThirdPartAuthorizationFragment, host.navController.currentDestination?.id)

        page.onRedirect(back)
        val confirmation = confirmation(launcher)
        assertTrue(confirmation.viewState.value!!.isEsiaTrusted)
        assertEquals("Сидоров", confirmation.formRepository.registrationForm.lastName.value)
    }

    @Test
    fun alfaIdFillsTheFormWithTheInn() {
        val launcher = launch()
        val picker = toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>()
        // the method is offered where the server switches it on
        waitUntil { picker.viewState.value?.alfaIdAvailable == true }
        picker.onAlfaIdClick()
        val page = launcher.shown(R.id.regThirdPartAuthorizationFragment).vm<ThirdPartAuthorizationViewModel>()
        page.onRedirect(signInOnPage(page))
        val confirmation = confirmation(launcher)
        assertTrue(confirmation.viewState.value!!.isAlfaIdTrusted)
        assertEquals("Кузнецова" to "165000123475",
            confirmation.formRepository.registrationForm.lastName.value to confirmation.formRepository.paymentForm.inn.value)
    }

    /**
     * What the screen's web view does: opens the service's page, where the person signs in and is sent back to the
     * app's return address with a code. Returns that address.
     */
    private fun signInOnPage(page: ThirdPartAuthorizationViewModel): Uri {
        page.webViewUrl.observeForever { }
        waitUntil { page.webViewUrl.value != null }
        return OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.webViewUrl.value!!).build()).execute().use { Uri.parse(it.header("Location")!!) }
    }

    /** The purchase's confirmation the app opened, for the new client's product. */
    private fun confirmation(launcher: UnauthRegistrationActivity): RegConfirmationViewModel {
        val confirmation = launcher.shown(R.id.RegConfirmation).vm<RegConfirmationViewModel>()
        confirmation.viewState.observeForever { }
        assertEquals("Фонд первых инвестиций", confirmation.viewState.value!!.product.displayName)
        return confirmation
    }
}
