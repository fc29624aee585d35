package ru.zensabex.lk.presentation.registration.payment

import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.lk.presentation.registration.fillRegistrationForm
import ru.zensabex.lk.presentation.acquiring.AcquiringViewModel
import ru.zensabex.lk.presentation.acquiring.BaseAcquiringFragment
import ru.zensabex.lk.presentation.registration.requisites.RequisitesViewModel
import ru.zensabex.lk.presentation.registration.requisites.confirmation.ConfirmationPaymentRequisitesBottomSheet
import ru.zensabex.lk.presentation.registration.success.final_screen.GuestFinalFragmentArgs
import ru.zensabex.lk.presentation.registration.success.offer.AdditionalOfferFragmentArgs
import ru.zensabex.lk.presentation.registration.signFirstPurchase
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.StubServer

/**
 * The new client's first purchase. Past the form, the confirmation holds the purchase until the e-mail is given;
 * the SMS code signs it, the new client sets a password and a PIN, pays by card on the bank's page or by transfer to the
 * fund's account, and reaches the final screen, which offers the product that goes with the one bought.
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

        signFirstPurchase(launcher, buy).onPayByCardClicked()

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

        // the offer drawn: its buttons' texts, and its list's items inside the screen's edges
        launcher.makeShown()
        val drawn = offer.requireView()
        val item = drawn.findViewById<LinearLayout>(R.id.content).getChildAt(1)
        waitUntil { item.isLaidOut }
        assertEquals("Инвестировать сразу" to "Пропустить",
            drawn.findViewById<TextView>(R.id.action).text.toString() to drawn.findViewById<TextView>(R.id.skipBtn).text.toString())
        assertTrue(item.left > 0 && item.right < drawn.width)
    }

    @Test
    fun theFirstPurchasePaidByTransferShowsTheFundsAccountThenTheFinalScreenAndTheExtraOffer() {
        val launcher = launch()
        toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>().onManualClick()
        signFirstPurchase(launcher, fillRegistrationForm(launcher).vm()).onPayByRequisitesClick()

        // the fund's account, with the guest's signed request in the purpose
        val requisites = launcher.shown(R.id.requisitesFragment).vm<RequisitesViewModel>()
        requisites.viewState.observeForever { }
        waitUntil { requisites.viewState.value != null }
        val to = requisites.viewState.value!!.requisites as RubRequisites
        // its "Готово" asks whether the transfer is made; the sheet's confirmation opens the final screen
        requisites.showConfirmation()
        val sheet = launcher.showing<ConfirmationPaymentRequisitesBottomSheet>()
        requisites.showFinal()
        sheet.dismiss()

        val offer = launcher.shown(R.id.additionalOfferFragment)
        val final = GuestFinalFragmentArgs.fromBundle((launcher.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.getBackStackEntry(R.id.guestFinalFragment).arguments!!).args
        assertEquals(PaymentType.REQUISITE to "Фонд первых инвестиций", final.paymentType to final.order.orderItem.displayName)
        val request = final.order.orderItem.purchaseRequest.number
        assertEquals("40701810000000000912" to "Оплата инвестиционных паёв по заявке $request. НДС не облагается", to.account to to.purpose)
        assertEquals(11L, AdditionalOfferFragmentArgs.fromBundle(offer.requireArguments()).args.action.product.id.strategyId!!.value)
    }
}
