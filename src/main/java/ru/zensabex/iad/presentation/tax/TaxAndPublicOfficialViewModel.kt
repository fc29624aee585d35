/*
 * Backs a screen for editing tax-residency and public-official answers. On creation it loads
 * investor info on an IO coroutine, then on the main thread builds the view state from the phone
 * and a prefilled form. Failures other than cancellation are logged and shown as a retry action,
 * which calls load again. User actions replace the form with edited copies. Turning the USA flag
 * on fetches a disclaimer once and caches it. Confirm passes the phone and form to an
 * OTP-protected action, and a matching result navigates to the final screen.
 */
package ru.zensabex.iad.presentation.tax

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.getSelectorVariant
import ru.zensabex.data.editable_form.utils.getFilledAdditionalDataForm
import ru.zensabex.iad.domain.secure_action.ChangeTaxAndPublicOfficialSecureAction
import ru.zensabex.iad.domain.secure_action.ChangeTaxAndPublicOfficialSecureActionResult
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class TaxAndPublicOfficialViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val disclaimersRepository: DisclaimersRepository =
        KoinJavaComponent.get(DisclaimersRepository::class.java)
) : BaseViewModel<TaxAndPublicOfficialViewEvent>() {

    // Cached resident disclaimer, loaded on first request
    private var disclaimer: String? = null

    private val _viewState = MutableLiveData<TaxAndPublicOfficialViewState>()
    private var state by _viewState.delegate()
    val viewState: LiveData<TaxAndPublicOfficialViewState> = _viewState

    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private fun load() = launchIO {
        // The result is handled on the main thread for success, while logging on failure runs on
        // the IO coroutine before the error action is posted to the main thread.
        runCatching { investorInfoRepository.getInvestorInfo() }.apply {
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess {
                    state = TaxAndPublicOfficialViewState(
                        phone = it.phone!!,
                        form = getFilledAdditionalDataForm(it)
                    )
                }
            }
        }.onFailure { error ->
            error.takeIf { it !is CancellationException }?.also {
                logError(it)
                viewModelScope.launch(Dispatchers.Main) { addErrorAction(SimpleErrorAction) }
            }
        }
    }

    fun onAgreementOfficialPersonUpdated() {
        state = state.copy(
            form = state.form.copy(
                isOfficialPerson = !state.form.isOfficialPerson
            )
        )
    }

    fun onMaskedFieldChanged(field: Field, newValue: String) {
        val type = field.type
        // Masked fields store the value reformatted by their mask, and other fields store the raw
        // input.
        state = state.copy(
            form = state.form.updateField(
                field.copy(value = if (type is Field.Type.Masked) type.mask.getMaskedValue(newValue) else newValue)
            )
        )
    }

    fun onAgreementUsaUpdated() {
        state = state.copy(form = state.form.copy(isUsaAgent = !state.form.isUsaAgent))
        // The warning is shown only when the flag has just been switched on, and switching it off
        // shows nothing.
        if (state.form.isUsaAgent) {
            loadWarning {
                post(TaxAndPublicOfficialViewEvent.ShowWarning(it))
            }
        }
    }

    fun onOfficialPersonClicked() {
        // If the current value maps to no selector variant, the click does nothing.
        var selectorVariant = state.form.officialPerson.getSelectorVariant() ?: return
        post(
            TaxAndPublicOfficialViewEvent.ShowPublicFacesBottom(
                selected = selectorVariant,
                all = SelectorVariant.values().toList()
            )
        )
    }

    fun onNewPublicFacesSelected(new: SelectorVariant) {
        onFieldChanged(state.form.officialPerson, new.value)
    }

    private fun onFieldChanged(field: Field, value: String) {
        state = state.copy(
            form = state.form.updateField(field.copy(value = value))
        )
    }

    /**
     * Any other result, including null, is ignored.
     */
    fun onOptResult(result: Any?) = when (result) {
        is ChangeTaxAndPublicOfficialSecureActionResult -> {
            post(TaxAndPublicOfficialViewEvent.NavigateToFinal(ChangePersonalDataFinalArgs()))
        }

        else -> Unit
    }

    fun onBackClicked() {
        post(TaxAndPublicOfficialViewEvent.NavigateBack)
    }

    /**
     * The phone and form are captured as they stand at the moment of the click.
     */
    fun onConfirmClicked() {
        post(
            TaxAndPublicOfficialViewEvent.ShowOtp(
                ChangeTaxAndPublicOfficialSecureAction(
                    phone = state.phone,
                    form = state.form
                )
            )
        )
    }

    private fun loadWarning(onLoaded: (warning: String) -> Unit = {}) {
        // A cached disclaimer is delivered at once. Otherwise it is fetched on IO, then cached and
        // delivered on the main thread. A failed fetch calls nothing and leaves the cache empty,
        // so the next toggle tries again.
        disclaimer?.also(onLoaded) ?: launchIO {
            runCatching { disclaimersRepository.getResidentDisclaimer() }.apply {
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess { disclaimer = it; onLoaded(it) }
                }
            }
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Reloading builds a fresh state from the investor info, which replaces any edits the user
        // has made to the form.
        load()
    }
}
