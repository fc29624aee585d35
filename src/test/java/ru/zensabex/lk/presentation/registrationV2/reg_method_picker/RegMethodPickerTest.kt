package ru.zensabex.lk.presentation.registrationV2.reg_method_picker

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.form.RegistrationFragmentArgs
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * A new client who came without a product link registers for the product the app names for new clients
 * (LL.new_client_action): the method picker holds it, and manual entry opens the registration form for it.
 */
class RegMethodPickerTest : AppTest() {
    @Test
    fun manualEntryOpensTheFormForTheNewClientsProduct() {
        val launcher = launch()
        val picker = toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>()
        waitUntil { picker.viewState.value?.product != null }
        assertEquals("Фонд первых инвестиций", picker.viewState.value!!.product!!.displayName)

        picker.onManualClick()
        val form = launcher.shown(R.id.registrationFragment)
        assertEquals("Фонд первых инвестиций", RegistrationFragmentArgs.fromBundle(form.requireArguments()).args.product.displayName)
    }
}
