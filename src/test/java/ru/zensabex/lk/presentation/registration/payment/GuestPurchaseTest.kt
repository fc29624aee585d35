package ru.zensabex.lk.presentation.registration.payment

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.pincode.create.PinCreateEvent
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.lk.presentation.registration.fillRegistrationForm
import ru.zensabex.lk.presentation.acquiring.AcquiringViewModel
import ru.zensabex.lk.presentation.acquiring.BaseAcquiringFragment
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationViewModel
import ru.zensabex.lk.presentation.registration.success.final_screen.GuestFinalFragmentArgs
import ru.zensabex.lk.presentation.registration.success.offer.AdditionalOfferFragmentArgs
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.presentation.registration.typeInEditor
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordViewModel
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.StubServer

/**
 * Job 12: the new client's first purchase. Past the form, the confirmation holds the purchase until the e-mail is given;
 * the SMS code signs it, the new client sets a password and a PIN, pays by card on the bank's page and reaches the final
 * screen, which offers the product that goes with the one bought.
 */
class GuestPurchaseTest : AppTest() {
    @Test
    fun theFirstPurchaseIsSignedWithTheCodePaidByCardAndFollowedByTheExtraOffer() {
        val launcher = launch()
        toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>().onManualClick()
        val buy = fillRegistrationForm(launcher).vm<RegConfirmationViewModel>()
        buy.viewState.observeForever { }
        buy.onBuyClicked()
        assertTrue(buy.viewState.value!!.isShaked)

        buy.onEditField(buy.viewState.value!!.form.email.id)
        typeInEditor(launcher, "sidorov@example.ru")
        waitUntil { buy.viewState.value!!.isActionEnabled }
        buy.onBuyClicked()
        launcher.confirmWithCode("2468")

        launcher.shown(R.id.CreatePasswordFragment).vm<CreatePasswordViewModel>().run {
            // job 13: a weak password, then an unmatched repeat, are refused on the screen
            onPass1Changed("password")
            onPass2Changed("password")
            onNextClicked()
            assertNotNull(viewState.value!!.pass1.errorText)
            onPass1Changed("Sidorov2025")
            onPass2Changed("Sidorov2026")
            onNextClicked()
            assertEquals(null, viewState.value!!.pass1.errorText)
            assertNotNull(viewState.value!!.pass2.errorText)
            onPass2Changed("Sidorov2025")
            onNextClicked()
        }
        launcher.shown(R.id.PinCreateFragment).vm<PinCreateViewModel>().run {
            val events = mutableListOf<PinCreateEvent>().also { list -> viewEvents.observeForever { list += it } }
            onPinUpdated("2580")
            onPinUpdated("2580")
            waitUntil { events.lastOrNull() is PinCreateEvent.ShowFingerprint }
            onSetBiometric(false)
        }
        launcher.shown(R.id.paymentConfirmation).vm<PaymentConfirmationViewModel>().onPayByCardClicked()

        // the bank's page, as the screen's web view shows it: the card goes in, and the bank sends the page back to the app
        val screen = launcher.shown(R.id.acquiringFragment)
        // the screen keeps its view model in a field of its own, not with the view model provider
        val card = (BaseAcquiringFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(screen) as Lazy<*>).value as AcquiringViewModel<*, *>
        var page: String? = null
        card.acquiringUrlLiveData.observeForever { page = it }
        waitUntil { page != null }
        val back = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url("$page/card?pan=4111111111111111&expiry=2030-01").build()).execute().use { it.header("Location")!! }
        card.onRedirect(Uri.parse("http://127.0.0.1:${StubServer.PORT}$back"))

        // the final screen opens the extra offer over itself as soon as it has loaded it
        val offer = launcher.shown(R.id.additionalOfferFragment)
        val final = (launcher.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .getBackStackEntry(R.id.guestFinalFragment).arguments!!
        assertEquals("Фонд первых инвестиций", GuestFinalFragmentArgs.fromBundle(final).args.order.orderItem.displayName)
        assertEquals(11L, AdditionalOfferFragmentArgs.fromBundle(offer.requireArguments()).args.action.product.id.strategyId!!.value)
    }
}
