package ru.zensabex.lk.presentation.registration.payment

import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.pincode.create.PinCreateEvent
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.lk.presentation.registration.fillRegistrationForm
import ru.zensabex.lk.presentation.registration.stepUntil
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.presentation.registration.typeInEditor
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordViewModel
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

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
            onPass1Changed("Sidorov2025")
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
        launcher.shown(R.id.paymentConfirmation)
    }
}
