package ru.zensabex.lk.presentation.registration.form

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.registration.form.viewmodel.SecondStepViewModel

/** Job 11: the personal-data step holds the client back until the form is valid, and asks about an empty middle name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class RegistrationFormTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun anInvalidFormShakesAndAnEmptyMiddleNameIsConfirmedBeforeTheAddressStep() {
        val forms = KoinJavaComponent.get<FormRepository>(FormRepository::class.java)
        val vm = SecondStepViewModel(forms)
        val events = mutableListOf<RegistrationEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }

        vm.onActionClick()
        assertTrue(vm.viewState.value!!.registrationFieldState.isShaked)
        assertFalse(vm.viewState.value!!.actionState.isButtonEnabled)

        val form = forms.registrationForm
        forms.saveForm(
            listOf<Pair<Field, String>>(
                form.lastName to "Сидоров", form.firstName to "Семён", form.birthDate to "12041985",
                form.birthPlace to "г. Москва", form.id_2 to "4510123456", form.givenBy to "Отделом УФМС России по г. Москве",
                form.departmentCode to "770001", form.produceDate to "20052005",
            ).fold(form) { f, (field, value) -> f.updateField(field setUnmaskedValue value) }
        )
        env.awaitUntil { vm.viewState.value!!.actionState.isButtonEnabled }

        vm.onActionClick()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(RegistrationEvent.MiddleNameWarning, events.last())
        vm.onEmptyMiddleNameConfirm()
        env.awaitUntil { events.size == 2 }
        assertEquals(RegistrationEvent.ToThirdStep, events.last())
    }
}
