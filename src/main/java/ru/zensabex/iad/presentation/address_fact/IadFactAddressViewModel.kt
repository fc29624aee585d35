/*
 * Drives the screen for changing the investor's residential address. On creation and on every
 * retry it loads the permanent and residential address forms and the investor's phone into one
 * state, starting with the residential address marked as the same as the registration one. Typed
 * fields and picked suggestions edit only the residential form, while the switch chooses whether
 * the registration form is used instead. Confirming a valid state posts an OTP event carrying a
 * secure action for the chosen form, and a matching OTP result leads to the final screen.
 */
package ru.zensabex.iad.presentation.address_fact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.iad.R
import ru.zensabex.iad.domain.AddressAutocomplete
import ru.zensabex.iad.domain.interactor.GetAddressFormInteractor
import ru.zensabex.iad.domain.secure_action.ChangeFactAddressResult
import ru.zensabex.iad.domain.secure_action.ChangeFactAddressSecureAction
import ru.zensabex.iad.presentation.address_reg.common.getAddressForm
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a Koin lookup, so the screen can create the view model with no
 * arguments, while callers may pass their own.
 */
class IadFactAddressViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getAddressFormInteractor: GetAddressFormInteractor =
        KoinJavaComponent.get(GetAddressFormInteractor::class.java),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
) : BaseViewModel<IadAddressNewViewEvent>() {

    private val _viewState = MutableLiveData<IadAddressNewState>()
    /**
     * state is read and written through _viewState by the delegate helper, and viewState exposes
     * the same LiveData read-only.
     */
    private var state by _viewState.delegate()
    val viewState: LiveData<IadAddressNewState> = _viewState

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    init {
        loadAll()
    }

    /**
     * After the base handling of the retry, the whole load runs again and replaces the state on
     * success.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    private fun loadAll() {
        launchIO(showProgress = true) {
            runCatching {
                // All three calls run inside runCatching, so if any of them throws, the previous
                // state stays untouched and the failure goes to onFailure.
                val registrationAddressForm = getAddressFormInteractor(FormId.InvestorPermanentAddress).form
                val factAddressForm = getAddressFormInteractor(FormId.InvestorResidentialAddress).form
                // A missing phone throws here and is handled like any other load failure.
                val phone = investorInfoRepository.getInvestorInfo().phone!!

                IadAddressNewState(
                    registrationAddressForm = registrationAddressForm,
                    factAddressForm = factAddressForm,
                    phone = phone,
                    factAddressSameRegistrationAddress = true,
                )
            }
                .also { result ->
                    // State updates must happen on the main thread
                    viewModelScope.launch(Dispatchers.Main) {
                        result.onSuccess {
                            state = it
                        }
                    }
                }
                .onFailure {
                    // Cancellation is neither logged nor shown; any other failure is logged and
                    // queues a SimpleErrorAction on the main dispatcher.
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
        }
    }

    /**
     * With the flag true, the click leaves same-as-registration mode, so the full-address editor
     * opens before the flag flips to false; with the flag false, the click only sets it back to
     * true.
     */
    fun onSwitcherClick() {
        // Before the first successful load there is no value, so the click is ignored.
        val viewValue = _viewState.value ?: return
        if (viewValue.factAddressSameRegistrationAddress) {
            post(IadAddressNewViewEvent.EditFullAddress(state.rawFactAddress))
        }
        state = viewValue.copy(
            factAddressSameRegistrationAddress = !viewValue.factAddressSameRegistrationAddress
        )
    }

    fun editFullAddress() {
        post(IadAddressNewViewEvent.EditFullAddress(state.rawFactAddress))
    }

    fun onBackClicked() {
        post(IadAddressNewViewEvent.NavigateBack)
    }

    fun onConfirmClicked() {
        val viewValue = _viewState.value ?: return
        // An invalid state only shows the error for a while and posts nothing.
        if (!viewValue.isValid) {
            showError()
            return
        }

        // With the flag on, the registration form is sent as the new residential address;
        // otherwise the edited residential form is sent.
        val form = if (viewValue.factAddressSameRegistrationAddress) {
            viewValue.registrationAddressForm
        } else {
            viewValue.factAddressForm
        }

        val action = ChangeFactAddressSecureAction(
            phone = state.phone,
            factAddress = form,
        )
        // Only the action is posted here, and the OTP outcome comes back through onOptResult.
        post(IadAddressNewViewEvent.ShowOtp(action))
    }

    fun onSuggestSelected(suggest: AddressAutocomplete) {
        // A picked suggestion rebuilds the whole residential form, replacing any fields typed
        // before.
        val field = getAddressForm(FormId.InvestorResidentialAddress, suggest)
        state = state.copy(factAddressForm = field)
    }

    fun onFieldChanged(field: Field, it: String) {
        val newField = field.copy(value = it)
        state = state.copy(
            factAddressForm = state.factAddressForm.updateField(newField)
        )
    }

    /**
     * Result types other than ChangeFactAddressResult are ignored, so the screen stays as it is.
     */
    fun onOptResult(result: Any?) {
        if (result is ChangeFactAddressResult) {
            val resultArgs = ChangePersonalDataFinalArgs(
                label = Text(R.string.iad_success_fact_address_title),
                text =  Text(state.perfectFactAddress),
            )
            post(IadAddressNewViewEvent.NavigateToFinal(resultArgs))
        }
    }

    /**
     * Each call raises the flag and starts its own 2000 ms timer, so with overlapping calls the
     * first timer to finish clears the flag.
     */
    private fun showError() {
        state = state.copy(showError = true)
        viewModelScope.launch {
            delay(2000)
            state = state.copy(showError = false)
        }
    }

}
