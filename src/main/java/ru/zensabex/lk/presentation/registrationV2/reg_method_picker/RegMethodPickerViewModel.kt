/*
 * Backs the registration method picker: on creation it reads two feature toggles, a config flag
 * and the registration product on a background job and publishes them as one RegMethodState. Each
 * click handler reports an analytics event and then posts a navigation event. The third-party
 * options post at once. The manual and passport-scan paths need a PresignProduct, which
 * withProduct takes from the state or loads on demand. The scan path first saves the merged form.
 */
package ru.zensabex.lk.presentation.registrationV2.reg_method_picker

import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.utils.fillForm
import ru.zensabex.lk.presentation.registrationV2.third_part.RegThirdPartArgs
import ru.zensabex.passport_scanner.camera.ScanResult
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.third_part_authorization.domain.EsiaInput
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

internal class RegMethodPickerViewModel(
    private val analytics: RegistrationFlow = KoinJavaComponent.get(RegistrationFlow::class.java, null),
    private val formRepo: FormRepository = KoinJavaComponent.get(FormRepository::class.java, null),
    private val toggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java, null),
    private val configProvider: ConfigProvider = KoinJavaComponent.get(ConfigProvider::class.java, null),
    private val getRegProductInteractor: GetRegProductInteractor =
        KoinJavaComponent.get(GetRegProductInteractor::class.java, null),
) : BaseViewModel<RegMethodPickerViewEvent>() {

    private val _viewState = NotNullMutableLiveData(RegMethodState())
    /**
     * Observers are notified only when a new state is not equal to the previous one, so repeated
     * equal values cause no redraw.
     */
    val viewState = _viewState.distinctUntilChanged()

    init {
        launchIO(showProgress = true) {
            // On failure the error is logged and shown, the view keeps the default
            // RegMethodState and its product stays null until withProduct reloads it.
            val state = runCatching {
                // The Alfa ID option depends only on its toggle.
                val isAlfaIdAnketaEnabled = toggler.isEnabled(Feature.ALFA_ID_ANKETA)
                val isDigitalIdAnketaEnabled = toggler.isEnabled(Feature.DIGITAL_ID_ANKETA)
                // The digital option needs both the toggle and this config flag; for example,
                // toggle on with digitalProfile false gives digitalAvailable false.
                val isDigitalProfileEnabled = configProvider.default.digitalProfile

                RegMethodState(
                    alfaIdAvailable = isAlfaIdAnketaEnabled,
                    digitalAvailable = isDigitalIdAnketaEnabled && isDigitalProfileEnabled,
                    product = getRegProductInteractor()
                )
            }

            // LiveData.setValue must be called on the main thread, so the state is set from a Main
            // coroutine rather than from the IO block.
            viewModelScope.launch(Dispatchers.Main) {
                state.onSuccess(_viewState::setValue)
            }
            state.onFailureUI { showErrorMessage() }
        }

        // This runs synchronously in the constructor, before the background load has finished.
        analytics.onRegMethodPickerShow()
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    fun onManualClick() {
        analytics.onEsiaPickerManualClick()
        withProduct { product -> RegMethodPickerViewEvent.NavToForm(product) }
    }

    fun onCloseClick() {
        analytics.onClosePickerBottomSheet()
    }

    fun onEsiaClick() {
        analytics.onEsiaPickerEsiaClick()
        post(RegMethodPickerViewEvent.NavToThirdPart(RegThirdPartArgs(input = EsiaInput.EsiaRegistration)))
    }

    fun onDigitalProfileClicked() {
        analytics.onDigitalProfileClick()
        post(RegMethodPickerViewEvent.NavToThirdPart(RegThirdPartArgs(input = EsiaInput.DigitalProfile)))
    }

    fun onAlfaIdClick() {
        analytics.onEsiaPickerAlfaIdClick()
        post(RegMethodPickerViewEvent.NavToThirdPart(RegThirdPartArgs(input = EsiaInput.AlfaIdRegistration)))
    }

    fun onScannerClick() {
        analytics.onScannerClick()
        post(RegMethodPickerViewEvent.ShowScannerScreen)
    }

    fun onPassportScanComplete(result: ScanResult) {
        // The scan result is merged into the currently stored registration form, and the copy is
        // marked with SCAN as its source.
        val form = result
            .fillForm(formRepo.registrationForm)
            .copy(source = RegInputMethod.SCAN)
        // The form is saved before the product lookup, so it stays stored even if the lookup fails
        // and no navigation follows.
        formRepo.saveForm(form)

        withProduct { RegMethodPickerViewEvent.NavToForm(it) }
    }

    // Posts the event for the cached product at once; otherwise loads the product and posts it.
    private fun withProduct(
        flowBuilder: (PresignProduct) -> RegMethodPickerViewEvent,
    ) {
        // With a cached product the event is posted at once and the method returns, with no
        // progress indicator or load.
        _viewState.value.product?.let { product -> flowBuilder(product)?.let(::post); return }
        launchIO(showProgress = true) {
            val result = runCatching { getRegProductInteractor() }

            // Posting runs on Main.
            viewModelScope.launch(Dispatchers.Main) {
                // The loaded product is not written back into _viewState, so a later call with a
                // null cached product loads it again.
                result.onSuccess { product -> post(flowBuilder(product)) }
            }
            // A cancelled load is neither logged nor reported; any other failure is logged and an
            // error message is shown on Main.
            result.exceptionOrNull()
                ?.takeIf { it !is CancellationException }
                ?.let { exception ->
                    logError(exception)
                    viewModelScope.launch(Dispatchers.Main) { showErrorMessage() }
                }
        }
    }
}
