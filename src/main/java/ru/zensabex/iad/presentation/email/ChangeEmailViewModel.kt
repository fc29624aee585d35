/*
 * Drives the change-email form. On creation it loads investor info to fill the phone and old
 * email. It then tracks the typed email and checks it on Next; a passing email is posted as a
 * ShowOtp event carrying a ChangeEmailSecureAction. When the OTP flow returns a ChangeEmailResult,
 * it posts NavigateFinal. A failed load is logged and shown as a SimpleErrorAction, and a retry
 * reruns the load. Both dependencies default to Koin lookups.
 */
package ru.zensabex.iad.presentation.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.iad.R
import ru.zensabex.iad.domain.secure_action.ChangeEmailResult
import ru.zensabex.iad.domain.secure_action.ChangeEmailSecureAction
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class ChangeEmailViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java)
) : BaseViewModel<ChangeEmailViewEvent>() {

    internal val _viewState = MutableLiveData<ChangeEmailViewState>()
    val viewState: LiveData<ChangeEmailViewState> = _viewState

    /**
     * A new logger is built from the builder on every read, bound to this view model.
     */
    override val logger: ErrorLogger get() = errorLogger.build(this)

    init {
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    private fun load() {
        launchIO(showProgress = true) {
            runCatching {
                val investor = investorInfoRepository.getInvestorInfo()

                ChangeEmailViewState(
                    phone = investor.phone!!,
                    oldEmail = investor.email.orEmpty(),
                    newEmail = "",
                    errorRes = null
                )
            }.also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isSuccess) _viewState.value = result.getOrThrow()
                }
            }.onFailure {
                // A cancelled load is neither logged nor shown as an error.
                if (it !is CancellationException) {
                    logError(error = it)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(action = SimpleErrorAction)
                    }
                }
            }
        }
    }

    fun onEmailChanged(newEmail: String) {
        // Nothing happens before the first load finishes. Clearing errorRes hides any earlier
        // error as soon as the user edits.
        _viewState.value = (_viewState.value ?: return).copy(newEmail = newEmail, errorRes = null)
    }

    fun onNextClicked() {
        val state = _viewState.value ?: return
        if (state.oldEmail == state.newEmail) {
            _viewState.value = state.copy(errorRes = R.string.feature_settings_change_email_error2)
        } else if (!state.emailField.isValid()) {
            _viewState.value = state.copy(errorRes = R.string.feature_settings_change_email_error1)
        } else {
            val action = ChangeEmailSecureAction(state.phone, state.newEmail)
            post(ChangeEmailViewEvent.ShowOtp(action))
        }
    }

    /**
     * Any result that is not a ChangeEmailResult, null included, posts no event.
     */
    fun onOptResult(result: Any?) {
        if (result is ChangeEmailResult) {
            post(ChangeEmailViewEvent.NavigateFinal(result.email))
        }
    }
}
