package ru.zensabex.lk.presentation.registration.form

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.fillRegistrationForm
import ru.zensabex.lk.presentation.registration.form.viewmodel.RegistrationViewModel
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationFragmentArgs
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel
import ru.zensabex.lk.vm

/**
 * The new client fills the registration form by hand. Continuing with the form empty is refused; the personal
 * data go in through the form's editor with the middle name left empty, which the app asks about once before the
 * address step; the address is picked among the suggestions, and the form leads on to the purchase's confirmation.
 */
class RegistrationFormTest : AppTest() {
    @Test
    fun anEmptyFormIsRefusedAndAFilledOneLeadsToTheConfirmation() {
        val launcher = launch()
        toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>().onManualClick()
        val form = launcher.shown(R.id.registrationFragment).vm<RegistrationViewModel>()
        form.viewState.observeForever { }
        form.onActionClick()
        assertTrue(form.viewState.value!!.secondStepState.registrationFieldState.isShaked)

        val confirmation = fillRegistrationForm(launcher)
        val filled = form.viewState.value!!
        assertEquals("Сидоров", filled.secondStepState.registrationFieldState.form.lastName.value)
        assertEquals("", filled.secondStepState.registrationFieldState.form.middleName.value)
        assertEquals("ул Новый Арбат", filled.thirdStepState.fieldState.form.street.value)
        assertEquals("Фонд первых инвестиций", RegConfirmationFragmentArgs.fromBundle(confirmation.requireArguments()).args.product.displayName)
    }
}
