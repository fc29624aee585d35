/*
 * Drives the additional investor data screen. It builds a prefilled form from the investor in the
 * args and, in parallel, fetches the resident disclaimer once and caches it. Each user edit swaps
 * a field inside a copied form held in LiveData-backed state and clears the error flag. Continue
 * either raises the error flag or posts an OTP event carrying the new investor and passport files;
 * the OTP result then posts success.
 */
package ru.zensabex.iad.presentation.additional

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.otp.OtpResult.ChangePersonDataResult
import ru.zensabex.core.domain.model.otp.SecureAction.ChangePersonData
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.Field.Type.Masked
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.getSelectorVariant
import ru.zensabex.data.editable_form.utils.getFilledAdditionalDataForm
import ru.zensabex.iad.presentation.additional.IadAdditionalViewEvent.ShowOtp
import ru.zensabex.iad.presentation.additional.IadAdditionalViewEvent.ShowPublicFacesBottom
import ru.zensabex.iad.presentation.additional.IadAdditionalViewEvent.ShowSuccess
import ru.zensabex.iad.presentation.additional.IadAdditionalViewEvent.ShowWarning
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class IadAdditionalViewModel(
    private val args: IadAdditionalArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val disclaimersRepository: DisclaimersRepository =
        KoinJavaComponent.get(DisclaimersRepository::class.java),
) : BaseViewModel<IadAdditionalViewEvent>() {

    // Resident disclaimer, kept once it has been loaded
    private var disclaimer: String? = null

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(vm = this)

    private val _viewState = MutableLiveData<IadAdditionalViewState>()
    /**
     * Every read and write of state goes through _viewState via the delegate, so each assigned
     * copy is what viewState observers receive.
     */
    private var state: IadAdditionalViewState by _viewState.delegate()

    val viewState: LiveData<IadAdditionalViewState> = _viewState

    init {
        loadAll()
    }

    /**
     * Retry rebuilds the form from args, discarding any edits made so far.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    private fun loadAll() {
        launchIO {
            runCatching {
                IadAdditionalViewState(
                    investor = args.newInvestor,
                    form = getFilledAdditionalDataForm(args.newInvestor),
                    showError = false
                )
            }.onSuccessUI { state = it }
                .onFailureUI { addErrorAction(SimpleErrorAction) }
        }

        // Called with no callback here, so it only warms the disclaimer cache for the USA citizen
        // toggle.
        loadWarning()
    }

    private fun loadWarning(onLoaded: (String) -> Unit = {}) {
        // When a disclaimer is cached, onLoaded runs and the let yields Unit, which is non-null,
        // so the method returns without fetching. A failed fetch posts no error and leaves
        // disclaimer null, so the next call fetches again.
        disclaimer?.let { onLoaded(it) }?.let { return }

        launchIO {
            runCatching {
                disclaimersRepository.getResidentDisclaimer()
            }.onSuccessUI {
                disclaimer = it
                onLoaded(it)
            }
        }
    }

    fun onContinueClicked() {
        val newInvestor = state.newInvestor
        if (newInvestor == null) state = state.copy(showError = true)
        else showOtp(newInvestor)
    }

    fun onUsaCitizenClicked() {
        state = state.copy(form = state.form.run { copy(isUsaAgent = !isUsaAgent) })
        // The warning appears only on the switch from false to true; switching back off returns
        // here.
        if (!state.form.isUsaAgent) return

        loadWarning { post(ShowWarning(it)) }
    }

    fun onOfficialPersonClicked() {
        // If officialPerson's value maps to no SelectorVariant, the elvis return exits before
        // post, so no sheet opens.
        post(
            ShowPublicFacesBottom(
                selected = state.form.officialPerson.getSelectorVariant() ?: return,
                all = SelectorVariant.values().toList(),
            )
        )
    }

    fun onNewPublicFacesSelected(variant: SelectorVariant) {
        onFieldChanged(field = state.form.officialPerson, value = variant.value)
    }

    /**
     * Any edit also resets showError, so a shown error disappears once the user types.
     */
    fun onFieldChanged(field: Field, value: String) {
        field.copy(value = value).run {
            state = state.copy(form = state.form.updateField(newField = this), showError = false)
        }
    }

    fun onMaskedFieldChanged(field: Field, newValue: String) {
        // A Masked field with a mask gets newValue reformatted by that mask; any other field
        // stores newValue as typed.
        with((field.type as? Masked)?.mask?.getMaskedValue(raw = newValue) ?: newValue) {
            onFieldChanged(field, value = this)
        }
    }

    fun onFocusChanged(it: Boolean?) {
        // The error flag is set when focus is false or null, meaning focus was lost. It reads
        // _viewState.value directly, so nothing happens before the first state is posted.
        _viewState.value?.takeIf { _ -> it != true }?.run {
            state = copy(showError = true)
        }
    }

    private fun showOtp(newInvestor: Investor) {
        val action = ChangePersonData(newInvestor, args.passportFiles)
        post(ShowOtp(action = action))
    }

    /**
     * The result is not inspected, so any result posts ShowSuccess.
     */
    fun onOtpResult(result: ChangePersonDataResult) {
        post(ShowSuccess)
    }
}
