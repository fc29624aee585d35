/*
 * Collects a phone number for a risk-interest request and sends a CRM event for the given product.
 * The state starts with the phone already stored in the form repository, and typing and keyboard
 * changes replace it with copies. On the button press, onButtonClick checks the typed number and
 * stops with an error message if it is not a valid, non-dummy phone. Otherwise sendEvent runs the
 * interactor in the background, then switches to the main dispatcher to post the final screen or
 * show a generic error.
 */
package ru.zensabex.lk.presentation.risk

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.ProductWithRiskInterestEvent
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.getPhone
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import java.util.concurrent.CancellationException

class RiskEnterPhoneViewModel(
    private val product: AnalyticsProduct,

    private val sendCrmEventInteractor: SendCrmEventInteractor = KoinJavaComponent.get(SendCrmEventInteractor::class.java, null),
    formRepository: FormRepository = KoinJavaComponent.get(FormRepository::class.java, null)
) : BaseViewModel<RiskEnterPhoneViewEvent>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Seeded in full (non-short) mode with the stored phone, so the field opens prefilled.
     */
    private val _viewState: MutableLiveData<RiskEnterPhoneViewState> = MutableLiveData(
        RiskEnterPhoneViewState(
            isShortMode = false,
            phoneNumber = formRepository.getPhone()
        )
    )

    /**
     * distinctUntilChanged keeps observers from hearing a copy equal to the current state, such as
     * a repeated keyboard-open signal.
     */
    val viewState: LiveData<RiskEnterPhoneViewState> = _viewState.distinctUntilChanged()

    private var state by _viewState.delegate()

    /** * Вызывается при изменении состояния клавиатуры. */
    fun onKeyboardStatusChanged(isOpen: Boolean) {
        val currentState = _viewState.value ?: return
        // Only the mode flag changes; the typed phone is kept as is.
        state = currentState.copy(
            isShortMode = isOpen
        )
    }

    /** * Вызывается при изменении номера телефона клиентом. */
    fun onPhoneChange(phone: String) {
        val currentState = _viewState.value ?: return
        state = currentState.copy(
            phoneNumber = phone
        )
    }

    /** * Вызывается при нажатии на кнопку дисклаймера. */
    fun onDisclaimerClick() {
        post(RiskEnterPhoneViewEvent.ShowDisclaimer(DisclaimerId.RiskProfileCommon))
    }

    /** * Вызывается при нажатии на кнопку. */
    fun onButtonClick() {
        val currentState = _viewState.value ?: return
        // A null result from createMobilePhone means the text is not a usable number and is
        // reported as invalid.
        val phone = createMobilePhone(currentState.phoneNumber)

        when (phone) {
            null -> {
                showErrorMessage(LL.reg_step_1_phone_invalid)
                return
            }

            else -> {}
        }

        // A parsed number that is a dummy gets its own message, and no event is sent.
        if (phone.isDummy) {
            showErrorMessage(LL.reg_step_1_phone_dummy)
            return
        }

        sendEvent(phone)
    }

    private fun sendEvent(phone: MobilePhone) = launchIO(true) {
        // runCatching covers both building the event and calling the interactor, so a single
        // result holds either outcome.
        val result = runCatching {
            val event = ProductWithRiskInterestEvent(
                phone = phone,
                product = product
            )
            sendCrmEventInteractor(event)
        }

        // The success event is posted from a main-dispatcher coroutine because this block runs
        // inside launchIO.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { crm ->
                post(RiskEnterPhoneViewEvent.ShowFinal)
            }
        }

        // A cancellation is neither logged nor shown, but any other failure is logged and a
        // generic error is shown on the main dispatcher.
        result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { cause ->
            logError(cause)
            viewModelScope.launch(Dispatchers.Main) {
                showErrorMessage(R.string.common_error)
            }
        }
    }
}
