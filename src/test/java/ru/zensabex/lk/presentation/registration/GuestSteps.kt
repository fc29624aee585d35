package ru.zensabex.lk.presentation.registration

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.texts
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction
import ru.zensabex.lk.presentation.form_editor.FormEditorViewModel
import ru.zensabex.lk.presentation.form_editor.fields.autocomplete_list.AutocompleteListFieldState
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationViewModel
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationViewModel
import ru.zensabex.lk.presentation.registration.form.Step
import ru.zensabex.lk.presentation.registration.form.viewmodel.RegistrationViewModel
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordViewModel
import ru.zensabex.lk.presentation.registrationV2.phone.OnboardingPhoneViewModel
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerBottomSheet
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.utils.getFragmentFactory

/** A phone no client holds. */
const val NEW_PHONE = "9990001122"

/**
 * Runs the main looper one task at a time until the condition holds, the app's background work going on between
 * tasks as it does beside a device's main thread: a screen that closes its progress from a background job and then
 * navigates gets the progress closed first, as on a device.
 */
fun stepUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    val looper = shadowOf(Looper.getMainLooper())
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        if (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() > 0) looper.runOneTask()
        Thread.sleep(2)
    }
}

/** The screen an intent for FragmentContainerActivity carries, or null for any other intent. */
fun Intent.screen(): Fragment? = if (hasExtra("fragment_factory")) getFragmentFactory().createFragment() else null

/**
 * The system's permission dialog, answered "allow" once the activity asks for [permission]: the permission
 * controller's result comes back to the activity as the system hands it back.
 */
fun Activity.allow(permission: String) {
    val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    var asked: Intent? = null
    waitUntil {
        asked = shadowOf(this).nextStartedActivityForResult?.intent
            ?.takeIf { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" && permission in it.getStringArrayExtra(names).orEmpty() }
        asked != null
    }
    val permissions = asked!!.getStringArrayExtra(names)!!
    shadowOf(application).grantPermissions(*permissions)
    shadowOf(this).receiveResult(asked!!, Activity.RESULT_OK, Intent().putExtra(names, permissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }))
}

/** A new phone typed on onboarding: notifications allowed when asked, and the registration methods are offered. */
fun AppTest.toRegistrationMethods(launcher: UnauthRegistrationActivity): RegMethodPickerBottomSheet = with(launcher) {
    shown(R.id.OnboardingPhoneFragment).vm<OnboardingPhoneViewModel>().run {
        onPhoneChange(NEW_PHONE)
        onButtonClick()
    }
    allow(android.Manifest.permission.POST_NOTIFICATIONS)
    shown(R.id.regMethodPicker) as RegMethodPickerBottomSheet
}

/** Taps the view that shows [text] and takes a tap (a dialog's button, not its title), or the Compose row that shows it. */
fun View.tap(text: String) {
    fun View.find(): View? = if (this is TextView && this.text.toString() == text && hasOnClickListeners()) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find() } }
    find()?.performClick() ?: checkNotNull(composeNodes().firstOrNull { text in it.texts && SemanticsActions.OnClick in it.config }) { "no \"$text\" on screen" }
        .config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * Types into the form editor the screen opened, a value a field from the one it opened on, going on with "next"; the
 * last "next" closes the editor. A blank value leaves the field empty.
 */
fun AppTest.typeInEditor(launcher: UnauthRegistrationActivity, vararg values: String) = with(launcher) {
    val editor = shown(R.id.formEditorFragmentNew)
    val typing = editor.vm<FormEditorViewModel>()
    values.forEach { value ->
        typing.onValueUpdated(value, null)
        typing.goToNextStep()
    }
    stepUntil { !editor.isAdded }
}

/**
 * Types [query] into the editor's address field, picks the suggestion [picked] among those the service offers, and
 * goes on with "next" until the screen [next] is shown.
 */
fun AppTest.pickAddress(launcher: UnauthRegistrationActivity, query: String, picked: String, next: Int): Fragment = with(launcher) {
    val typing = shown(R.id.formEditorFragmentNew).vm<FormEditorViewModel>()
    typing.onValueUpdated(query, null)
    var offered: List<Suggestion> = emptyList()
    waitUntil { (typing.viewState.value.autocompleteState as? AutocompleteListFieldState.ShowVariants)?.variants.orEmpty().also { offered = it }.isNotEmpty() }
    typing.action(FormEditorViewAction.AutocompletePicked(offered.first { it.suggest == picked }))
    typing.goToNextStep()
    val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    stepUntil {
        val shown = host.childFragmentManager.fragments.lastOrNull()
        val destination = host.navController.currentDestination as? FragmentNavigator.Destination
        destination?.id == next && shown?.javaClass?.name == destination.className && shown.view != null
    }
    host.childFragmentManager.fragments.last()
}

/**
 * The registration form filled by hand, as the new client Семён Сидоров, passport 4509 765432, with no middle name
 * (confirmed when the app asks), living at the address picked among the suggestions: the purchase's confirmation opens.
 */
fun AppTest.fillRegistrationForm(launcher: UnauthRegistrationActivity): Fragment {
    val form = launcher.shown(R.id.registrationFragment).vm<RegistrationViewModel>()
    form.viewState.observeForever { } // as the screen's content does once drawn
    form.onFieldEditClick(form.viewState.value!!.secondStepState.registrationFieldState.form.lastName)
    typeInEditor(launcher, "Сидоров", "Семён", "", "12.04.1985", "4509 765432", "20.05.2005", "770-001",
        "Отделом УФМС России по г. Москве", "г. Москва")
    waitUntil { form.viewState.value!!.actionState.isButtonEnabled }
    form.onActionClick()
    launcher.showing<AlfaDialogFragment>().requireView().tap(launcher.getString(R.string.warning_middlename_cancel))
    waitUntil { form.viewState.value!!.currentStep == Step.Address }
    // the address step opens the editor on the address
    return pickAddress(launcher, "Новый Арбат 15", "г Москва, ул Новый Арбат, д 15, кв 12", next = R.id.RegConfirmation)
}

/**
 * On the purchase's confirmation [buy], the e-mail goes in, the SMS code signs the purchase, and the new client sets a
 * password and a PIN: the payment's confirmation opens. The confirmation looks the guest's INN up in the tax register in
 * the background (from the form's last step on); the e-mail is the last field the editor offers once that INN has come in,
 * as it has by the time a person types.
 */
internal fun AppTest.signFirstPurchase(launcher: UnauthRegistrationActivity, buy: RegConfirmationViewModel): PaymentConfirmationViewModel {
    buy.viewState.observeForever { } // as the screen's content does once drawn
    waitUntil { buy.viewState.value!!.form.innAutoload }
    buy.onEditField(buy.viewState.value!!.form.email.id)
    typeInEditor(launcher, "sidorov@example.ru")
    waitUntil { buy.viewState.value!!.isActionEnabled }
    buy.onBuyClicked()
    launcher.confirmWithCode("2468")

    launcher.shown(R.id.CreatePasswordFragment).vm<CreatePasswordViewModel>().run {
        // a weak password, then an unmatched repeat, are refused on the screen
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
    launcher.shown(R.id.PinCreateFragment).vm<PinCreateViewModel>().createPin()
    return launcher.shown(R.id.paymentConfirmation).vm()
}
