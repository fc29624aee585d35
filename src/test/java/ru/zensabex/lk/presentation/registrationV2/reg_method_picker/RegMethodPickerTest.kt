package ru.zensabex.lk.presentation.registrationV2.reg_method_picker

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.third_part_authorization.domain.EsiaInput

/** Job 8: the method picker sends Gosuslugi to the sign-in screen and manual entry to the form for the registration product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class RegMethodPickerTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun gosuslugiOpensTheSignInAndManualEntryTheFormForTheProduct() {
        // the product a registration link named, as the guest deep link saves it
        KoinJavaComponent.get<RegistrationRepository>(RegistrationRepository::class.java).registrationProduct = AdsId(103)
        val vm = RegMethodPickerViewModel()
        val events = mutableListOf<RegMethodPickerViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        env.awaitUntil { vm.viewState.value?.product != null }

        vm.onEsiaClick()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(EsiaInput.EsiaRegistration, (events[0] as RegMethodPickerViewEvent.NavToThirdPart).args.input)

        vm.onManualClick()
        env.awaitUntil { events.last() is RegMethodPickerViewEvent.NavToForm }
        assertEquals("Стратегия роста", (events.last() as RegMethodPickerViewEvent.NavToForm).product.displayName)
    }
}
