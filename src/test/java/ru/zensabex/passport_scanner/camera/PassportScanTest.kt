package ru.zensabex.passport_scanner.camera

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewEvent
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel

/** Job 10: the scanner screen's start, and a scanned passport filling the registration form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class PassportScanTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    /** The native engine (its jniSmartIdEngine library and configuration bundle) is not on this host: the screen closes empty. */
    @Test
    fun aScannerWhoseEngineCannotStartClosesWithoutResult() {
        val vm = PassportScannerViewModel(instantScan = false)
        val events = mutableListOf<CameraViewEvent>()
        vm.viewEvents.observeForever { events += it }
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(CameraViewEvent.CloseWithEmptyResult, events.single())
    }

    @Test
    fun aScannedPassportFillsTheFormMarkedAsScanned() {
        KoinJavaComponent.get<RegistrationRepository>(RegistrationRepository::class.java).registrationProduct = AdsId(103)
        val picker = RegMethodPickerViewModel()
        val events = mutableListOf<RegMethodPickerViewEvent>()
        picker.viewEvents.observeForever { events += it }

        picker.onPassportScanComplete(
            ScanResult("4510", "123456", "г. Москва", "770-001", "20.05.2005", "Отделом УФМС России по г. Москве",
                "12.04.1985", "Семён", "Сидоров", "Петрович"),
        )
        env.awaitUntil { events.isNotEmpty() }
        val form = KoinJavaComponent.get<FormRepository>(FormRepository::class.java).registrationForm
        assertEquals(RegInputMethod.SCAN, form.source)
        assertEquals("Сидоров", form.lastName.value)
        assertEquals("Стратегия роста", (events.last() as RegMethodPickerViewEvent.NavToForm).product.displayName)
    }
}
