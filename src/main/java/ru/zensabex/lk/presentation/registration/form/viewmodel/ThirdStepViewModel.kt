/*
 * Runs the address step of a registration form: it holds a screen state built from the
 * repository's address form, keeps that state in step with the repository's address-form stream,
 * and turns user actions into posted RegistrationEvent values. Every state write goes through a
 * delegate that recomputes whether the action button is enabled from the form's validity. The main
 * action first fetches additional info in the background. It then saves and validates the form,
 * may warn about an empty flat, and picks the next step by product. Editor-closed callbacks save
 * the form and can run that action again.
 */
package ru.zensabex.lk.presentation.registration.form.viewmodel

import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.registration.GetActualAdditionalInfoInteractor
import ru.zensabex.lk.domain.interactor.registration.GetRegDataInteractor
import ru.zensabex.lk.domain.interactor.registration.GoToAddressInteractor
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.domain.registration.RegAdditionalInfo
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs
import ru.zensabex.lk.presentation.registration.form.RegistrationEvent
import ru.zensabex.lk.presentation.registration.form.fields.AddressFormState
import ru.zensabex.lk.presentation.registration.form.fields.RegButtonsFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text

class ThirdStepViewModel(
    args: RegistrationArgs,
    private val formRepository: FormRepository,
    private val getRegDataInteractor: GetRegDataInteractor = KoinJavaComponent.get(GetRegDataInteractor::class.java),
    private val analytics: Analytics = KoinJavaComponent.get(Analytics::class.java),
    private val goToAddressInteractor: GoToAddressInteractor = KoinJavaComponent.get(GoToAddressInteractor::class.java),
    private val registrationFlow: RegistrationFlow = KoinJavaComponent.get(RegistrationFlow::class.java),
    private val getActualAdditionalInfoInteractor: GetActualAdditionalInfoInteractor =
        KoinJavaComponent.get(GetActualAdditionalInfoInteractor::class.java)
) : BaseViewModel<RegistrationEvent>() {

    /**
     * Evaluated once at construction, so a later change of the registration form's source does not
     * affect the banner logic.
     */
    private val isAlfaIdFlow = formRepository.registrationForm.source == RegInputMethod.ALFA_ID

    /**
     * The banner starts visible only in the ALFA_ID flow when the address was autoloaded, and the
     * button starts enabled only for a valid form.
     */
    private val _viewState: NotNullMutableLiveData<ThirdStepState> = NotNullMutableLiveData(
        ThirdStepState(
            product = args.product,
            fieldState = AddressFormState(formRepository.addressForm, true),
            actionState = RegButtonsFieldState(
                buttonText = Text(LL.reg_step_3_action),
                isButtonEnabled = formRepository.addressForm.isValid()
            ),
            showAlfaIdBanner = isAlfaIdFlow && formRepository.addressForm.isRawAddressAutoload
        )
    )

    /**
     * Observers are notified only when a written state differs from the previous one, so writes
     * that change nothing are not re-emitted.
     */
    val viewState = _viewState.distinctUntilChanged()

    // Every written state gets the action button's validity synced with the address form
    private var state by _viewState.delegate {
        it.copy(actionState = it.actionState.copy(isButtonEnabled = it.fieldState.form.isValid()))
    }

    init {
        viewModelScope.launch {
            formRepository.getFormsStream(FormId.Address)
                .collect {
                    // The cast assumes the Address stream emits AddressForm; any other type throws
                    // here. Writing through state also refreshes the button's enabled flag.
                    state = state.copy(fieldState = state.fieldState.copy(form = it as AddressForm))
                }
        }
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    /**
     * Used after the user accepts the empty-flat warning; passing true lets the action get past
     * the blank-flat check.
     */
    fun onEmptyFlatConfirm() {
        onActionClick(true)
    }

    fun onEditFlatClick() {
        val form = state.fieldState.form
        // A detailed form opens its flat field in the editor, a raw form opens its single raw
        // field.
        val field = if (form.isDetailedForm) form.flat else form.raw
        post(RegistrationEvent.EditForm(form.id, field.id))
    }

    /**
     * A failing fetch is caught, the action is skipped and an error message is shown. A successful
     * result is handed to the action on the Main dispatcher, so the action can update state and post
     * events.
     */
    private fun getActualRegAdditionalInfo(action: (RegAdditionalInfo) -> Unit) = launchIO(showProgress = true) {
        val result = runCatching { getActualAdditionalInfoInteractor() }.onFailureUI { showErrorMessage() }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { action(it) }
        }
    }

    /**
     * The form is saved before validation, so even an invalid form is persisted. Analytics gets
     * the first invalid field, or null when the form is valid. Example: valid form, blank flat,
     * skipFlatCheck false gives EmptyFlatWarning and no navigation.
     */
    fun onActionClick(skipFlatCheck: Boolean = false) = getActualRegAdditionalInfo { info ->
        formRepository.saveForm(state.fieldState.form)

        val firstInvalidField = state.fieldState.form.getFirstInvalidField()
        analytics.onSecondStepButtonClick(firstInvalidField)

        if (firstInvalidField != null) {
            showShakeError()
            return@getActualRegAdditionalInfo
        }

        when {
            !skipFlatCheck && state.fieldState.form.flat.value.isBlank() -> {
                post(RegistrationEvent.EmptyFlatWarning)
                return@getActualRegAdditionalInfo
            }
        }

        // Branch order sets priority: a product that is both MyCapital and needs a bank account
        // goes to ToHorizonPeriod.
        val event = when {
            state.product.type.isMyCapital -> RegistrationEvent.ToHorizonPeriod(state, info)
            state.product.needBankAccount -> RegistrationEvent.ToRequisites(state, info)
            else -> RegistrationEvent.ToPayment(state, info)
        }

        // The payment-form analytics event is sent just before navigation and is skipped on every
        // early return above.
        analytics.onMoveToPaymentForm(state.fieldState.form, state.isTrusted)

        post(event)
    }

    private fun showShakeError() {
        // The flag is reset after 500 ms, so a later shake can set it to true again and be seen as
        // a change.
        state = state.copy(isShaked = true)
        viewModelScope.launch {
            delay(500)
            state = state.copy(isShaked = false)
        }
    }

    fun onBack() {
        when {
            // The two branches are complementary, so exactly one event is posted.
            formRepository.registrationForm.isSkippable -> post(RegistrationEvent.Close)
            !formRepository.registrationForm.isSkippable -> post(RegistrationEvent.ToSecondStep)
        }
    }

    /**
     * Only the Address editor is handled. Pressing ready re-runs the action with the flat check
     * on.
     */
    fun onFormEditorClosed(formId: FormId, readyWasPressed: Boolean) {
        when (formId) {
            FormId.Address -> {
                formRepository.saveForm(state.fieldState.form)
                if (readyWasPressed) {
                    onActionClick()
                }
            }
            else -> return
        }
    }

    fun onRawAddressClick() {
        // A fresh non-detailed form replaces the stored address form before the editor is opened
        // for it.
        val form = AddressForm(isDetailedForm = false)
        analytics.onRawAddressClick()
        formRepository.saveForm(form)
        post(RegistrationEvent.EditForm(form.id))
    }

    fun onFieldEditClick(field: Field) {
        val form = state.fieldState.form
        post(RegistrationEvent.EditForm(form.id, field.id))
    }

    fun onStepActive() {
        val form = state.fieldState.form
        registrationFlow.onThirdStepShow()
        // A non-detailed form opens its editor automatically unless the ALFA_ID banner is shown.
        if (!form.isDetailedForm && !state.showAlfaIdBanner) {
            post(RegistrationEvent.EditForm(form.id))
        }
        val data = getRegDataInteractor()
        // isTrusted is set before the background call and is later read by the payment analytics.
        state = state.copy(isTrusted = data.isTrusted)
        val regForm = formRepository.registrationForm
        analytics.onSecondStepFinished()
        // The interactor's result is not awaited, so this method returns at once.
        launchAndForget { goToAddressInteractor(data, regForm, state.product.analyticsProduct) }
    }

}
