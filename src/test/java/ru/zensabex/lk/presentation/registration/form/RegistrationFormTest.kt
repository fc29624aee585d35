package ru.zensabex.lk.presentation.registration.form

import androidx.fragment.app.Fragment
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtAccountInfo
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.interactor.registration.GetActualAdditionalInfoInteractor
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.JwtRepository
import ru.zensabex.lk.presentation.form_editor.FormEditorViewModel
import ru.zensabex.lk.presentation.form_editor.FormEditorViewModelInit
import ru.zensabex.lk.presentation.registration.fillRegistrationForm
import ru.zensabex.lk.presentation.registration.form.viewmodel.RegistrationViewModel
import ru.zensabex.lk.presentation.registration.form.viewmodel.ThirdStepViewModel
import ru.zensabex.lk.presentation.registration.payment.RegConfirmationFragmentArgs
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.Notification

/**
 * The new client fills the registration form by hand. Continuing with the form empty is refused; the personal
 * data go in through the form's editor with the middle name left empty, which the app asks about once before the
 * address step; the address is picked among the suggestions, and the form leads on to the purchase's confirmation.
 * The editor's view model is also built from the editor's arguments alone. Where the connection is lost as the address
 * step goes on, the guest is told so.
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

    @Test
    fun theEditorsViewModelIsBuiltFromItsArgumentsWhenNoCreatorIsGiven() {
        val launcher = launch()
        toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>().onManualClick()
        val form = launcher.shown(R.id.registrationFragment).vm<RegistrationViewModel>()
        form.viewState.observeForever { }
        form.onFieldEditClick(form.viewState.value!!.secondStepState.registrationFieldState.form.lastName)
        val editor = launcher.shown(R.id.formEditorFragmentNew)
        // a new fragment with the editor's arguments gets its own view model from the initializer
        val host = Fragment().apply { arguments = editor.requireArguments() }
        launcher.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        val built = (FormEditorViewModelInit(null, host)() as FormEditorViewModel).viewState.value
        val shown = editor.vm<FormEditorViewModel>().viewState.value
        assertEquals(listOf(shown.formId, shown.currentFieldId, shown.options), listOf(built.formId, built.currentFieldId, built.options))
    }

    @Test
    fun theAddressStepShowsAnErrorWhenTheConnectionIsLost() {
        val launcher = launch()
        toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>().onManualClick()
        val product = RegConfirmationFragmentArgs.fromBundle(fillRegistrationForm(launcher).requireArguments()).args.product
        // the filled forms, and no connection when the step asks for the guest's token
        val forms = get<FormRepository>(FormRepository::class.java)
        val offline = object : AuthRepository by get<AuthRepository>(AuthRepository::class.java) {
            override suspend fun getAccessTokenByJwt(jwt: Jwt): JwtAccountInfo = throw IOException("no connection")
        }
        val step = ThirdStepViewModel(RegistrationArgs(product), forms, getActualAdditionalInfoInteractor =
            GetActualAdditionalInfoInteractor(forms, offline, GetRegDataInteractor(forms), get(JwtRepository::class.java)))
        val shown = mutableListOf<Notification>().also { list -> step.notificationLiveData.observeForever { list += it } }
        step.onActionClick()
        waitUntil { shown.isNotEmpty() }
        assertTrue(shown.single() is Notification.ShowErrorMessage)
    }
}
