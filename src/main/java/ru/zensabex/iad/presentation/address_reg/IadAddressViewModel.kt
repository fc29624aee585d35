/*
 * Runs the address registration step. On creation it loads the permanent-address form and any
 * stored suggestion, builds one immutable view state from them and publishes it on the main
 * thread. A load failure other than cancellation is logged and raises a retry error action, and a
 * retry reloads everything. UI callbacks then replace that state with edited copies. Continue
 * validates the form, writes the resulting address into the investor and posts an OTP event with
 * the change request. Navigation and success leave the screen as posted events.
 */
package ru.zensabex.iad.presentation.address_reg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.iad.domain.AddressAutocomplete
import ru.zensabex.iad.domain.interactor.GetAddressFormInteractor
import ru.zensabex.iad.presentation.address_reg.common.getAddress
import ru.zensabex.iad.presentation.address_reg.common.getAddressForm
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * The defaults resolve both dependencies from Koin, so callers need to pass only args.
 */
internal class IadAddressViewModel(
    private val args: IadAddressArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getAddressFormInteractor: GetAddressFormInteractor =
        KoinJavaComponent.get(GetAddressFormInteractor::class.java),
) : BaseViewModel<IadAddressViewEvent>() {

    private val _viewState: MutableLiveData<IadAddressViewState> = MutableLiveData()
    private var state by _viewState.delegate()
    val viewState: LiveData<IadAddressViewState> = _viewState

    init {
        // The load starts on construction, so observers get no state until the interactor returns.
        loadAll()
    }

    override val logger
        get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // A retry rebuilds the state from fresh data, which discards any edits made before the
        // failure.
        loadAll()
    }

    private fun loadAll() {
        launchIO(true) {
            runCatching {
                val formWithSuggest = getAddressFormInteractor
                    .invoke(formId = FormId.InvestorPermanentAddress)
                // The raw address falls back in order: the suggestion's text, then the investor's
                // stored original, then an empty string. With no suggestion and no stored address,
                // it is empty. showError starts as true.
                IadAddressViewState(
                    investor = args.newInvestor,
                    showError = true,
                    permanentForm = formWithSuggest.form,
                    displayRawAddress = formWithSuggest.suggest?.displayRawAddress
                        ?: args.newInvestor.permanentAddress?.originalRaw
                        ?: ""
                )
            }.onSuccess {
                viewModelScope.launch(Dispatchers.Main) {
                    state = it
                }
            }.onFailure {
                // Cancellation is ignored, so a load that is stopped early logs nothing and shows
                // no error.
                when (it) {
                    is CancellationException -> {}
                    else -> {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
            }
        }
    }

    fun onFocusChanged(isVisible: Boolean) {
        // Unlike the other handlers, this one checks for a missing state, so focus events that
        // arrive before the load are dropped.
        val state = _viewState.value ?: return

        // Losing focus leaves the flag as it is.
        if (isVisible) {
            this.state = state.copy(showError = true)
        }
    }

    fun onBackClicked() {
        post(IadAddressViewEvent.NavigateBack)
    }

    fun onContinueClicked() {
        if (state.isValid() == false) {
            showError()
            return
        }

        val newAddress = state.permanentForm.getAddress(state.displayRawAddress)
        // The same address object becomes both the permanent and the residential address.
        val newInvestor = args.newInvestor.copy(
            permanentAddress = newAddress,
            residentialAddress = newAddress
        )

        showOtp(newInvestor)
    }

    private fun showError() {
        state = state.copy(showError = true)

        // The errors stay visible for 2000 ms. The reset copies whatever state exists at that
        // moment, so edits made in the meantime are kept.
        viewModelScope.launch {
            delay(2000L)
            state = state.copy(showError = false)
        }
    }

    private fun showOtp(newInvestor: Investor) {
        // When args.requisites is null, both productsIds and requisites are passed as null.
        val secureAction = SecureAction.ChangePersonData(
            investor = newInvestor,
            passportFiles = args.passportFiles,
            productsIds = args.requisites?.products?.map { it.specProductId },
            requisites = args.requisites?.requisites
        )
        post(IadAddressViewEvent.ShowOtp(secureAction))
    }

    fun onOtpResult(result: OtpResult.ChangePersonDataResult) {
        post(IadAddressViewEvent.ShowSuccess)
    }

    fun showAutocomplete() {
        post(IadAddressViewEvent.ShowAutocomplete(state.displayRawAddress))
    }

    fun onSuggestSelected(suggest: AddressAutocomplete) {
        // The whole form is rebuilt from the suggestion, so it replaces any values the user typed
        // by hand.
        state = state.copy(
            permanentForm = getAddressForm(FormId.InvestorPermanentAddress, suggest),
            displayRawAddress = suggest.displayRawAddress
        )
    }

    fun onFieldChanged(field: Field, text: String) {
        val newField = field.copy(value = text)

        // Editing a field hides the errors until the next continue or focus event shows them
        // again.
        state = state.copy(showError = false, permanentForm = state.permanentForm.updateField(newField))
    }
}
