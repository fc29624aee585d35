/*
 * Coordinates the side effects of a field-by-field form editor around a reducer supplied as
 * onAction. The view layer calls invoke before reducing: it decides whether the action is applied,
 * dropped (null) or replaced by a follow-up action. It then calls postProcess with the new state
 * to save the form, send analytics, drive autocomplete and post events. Actions created internally
 * go through postAction, which reduces and post-processes them but never passes through invoke.
 * Autocomplete input flows through a debounced shared flow, and the results come back as
 * AutocompleteShowVariants actions.
 */
package ru.zensabex.lk.presentation.form_editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent.get

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.FormId.SelectForeignRequisites
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_CORR_ACCOUNT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_CORR_ENG_BANK_NAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_CORR_SWIFT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_ENG_FIO
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PERSONAL_ACCOUNT
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PERSONAL_ENG_BANK_NAME
import ru.zensabex.data.editable_form.builder.FormBuilder.FID_PERSONAL_SWIFT
import ru.zensabex.lk.analytics.flow.FormEditorFlow
import ru.zensabex.lk.data.autocomplete.Autocomplete
import ru.zensabex.lk.domain.interactor.GetInnInteractor
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.FieldValueUpdated
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.GetInnByFnsRequest
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.GoToNextStep
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.GoToPrevStep
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.InnLoadAvailable
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.InnLoadError
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.InnLoaded
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.LoadInn
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.ManualAddressInput
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.ShowForm
import ru.zensabex.lk.presentation.form_editor.FormEditorViewAction.ValidationError
import ru.zensabex.lk.presentation.form_editor.FormEditorViewEvent.CloseForm
import ru.zensabex.lk.presentation.form_editor.FormEditorViewEvent.ShowFnsDialog
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.presentation.utils.SingleLiveEvent

/**
 * onAction applies an action and returns the resulting state; the other collaborators default to
 * Koin lookups, or to a new FormEditorProcessor.
 */
class FormEditorActor(
    private val events: SingleLiveEvent<FormEditorViewEvent>,
    private val coroutineScope: CoroutineScope,
    private val onAction: (FormEditorViewAction) -> FormEditorViewState,
    private val formRepository: FormRepository = get(FormRepository::class.java),
    private val getInnInteractor: GetInnInteractor = get(GetInnInteractor::class.java),
    private val formEditorFlow: FormEditorFlow = get(FormEditorFlow::class.java),
    private val saleFlow: ProductSaleFlow = get(ProductSaleFlow::class.java),
    private val formProcessor: FormEditorProcessor = FormEditorProcessor()
) {
    /**
     * Countdown started after an INN load failure; it is cancelled before a new one is started, so
     * at most one countdown is stored here.
     */
    private var timerJob: Job? = null

    /**
     * Has no replay or buffer, so text emitted before the collector below subscribes is lost, and
     * emit suspends until that collector takes the value.
     */
    private var autocompleteSource = MutableSharedFlow<Pair<String, Field>>()

    private val autocomplete = Autocomplete(coroutineScope)

    init {
        coroutineScope.launch {
            // Text shorter than two characters becomes "", so typing "a" then "" yields one ""
            // request, and "ab" is sent as is; only the last pair after 250 ms without input
            // reaches autocomplete, and pairs are compared including the field.
            autocompleteSource
                // текст короче двух символов отправляется пустым
                .map { if (it.first.length < 2) Pair("", it.second) else it }
                .distinctUntilChanged()
                .debounce(250L)
                .collect { (text, field) ->
                    autocomplete.onTextChanged(text, field)
                }
        }

        coroutineScope.launch {
            // Each batch of variants is reduced and post-processed like any other action.
            autocomplete.source.collect {
                postAction(FormEditorViewAction.AutocompleteShowVariants(it))
            }
        }
    }

    /**
     * Runs after the reducer, so state already reflects the action; nested postAction calls
     * recurse back into this method.
     */
    fun postProcess(action: FormEditorViewAction, state: FormEditorViewState) {
        when (action) {
            is InnLoadError -> {
                timerJob?.cancel()
                // The countdown starts only when the INN field has the Inn type and reports
                // isLoadAvailable.
                val field = (state.innField?.type as? Field.Type.Inn)?.takeIf { it.isLoadAvailable }
                if (field != null) {
                    timerJob = coroutineScope.launch {
                        // Emits 15 down to 0, each shown as a resend status; onCompletion also
                        // fires if the flow is cancelled, so InnLoadAvailable is posted either
                        // way.
                        getInnAttemptTimer()
                            .onCompletion {
                                postAction(InnLoadAvailable)
                            }
                            .collect {
                                postAction(FormEditorViewAction.UpdateResendStatus(it))
                            }
                    }
                }
            }
            is FormEditorViewAction.FieldValueUpdated -> {
                // Once the state is marked validated, every edit republishes the field's current
                // validation result, so the shown error follows the typing.
                if (state.isValidated) {
                    postAction(ValidationError(state.editState.editedField.validationError))
                }
            }
            is ShowForm -> {
                state.currentField?.let { autocomplete.onFieldSwitch(state.form, it) }
            }
            // Only reached when invoke let the switch through, so state here already points at the
            // new field.
            GoToPrevStep, GoToNextStep -> {
                afterSwitchField(state)
            }
            ManualAddressInput -> {
                formEditorFlow.onManualAddressInput()
                // Closes without moving to the next field and without close-click analytics.
                closeEditor(state, false, false)
            }
            is FormEditorViewAction.CloseForm -> {
                val field = state.editState.editedField
                val formId = state.formId
                // The field is taken from the post-reduce state, and analytics are recorded only
                // when the action asks for it.
                if (action.saveCurrentField) {
                    onFieldEditFinished(field, formId)
                }
                closeEditor(state, action.switchingToNextField, action.sendAnalytics)
            }
            is FormEditorViewAction.AutocompletePicked -> {
                if (state.currentField?.autocompleteProvider == Field.AutocompleteProvider.ADDRESS) {
                    formEditorFlow.onAddressAutoCompleteClick()
                }
            }
            else -> Unit
        }
    }

    /**
     * Returns the action to reduce, or null to drop it; a dropped switch or FNS request never
     * reaches the reducer or postProcess.
     */
    operator fun invoke(action: FormEditorViewAction, state: FormEditorViewState): FormEditorViewAction? {
        when (action) {
            is FormEditorViewAction.CloseForm -> {
                val form = state.editState.editedField
                // An invalid field is reported at close only if the state has not already been
                // marked validated.
                if (!state.isValidated && form.isValid().not()) {
                    onFieldValidationFailed(form)
                }
                autocomplete.onClose()
            }
            LoadInn -> {
                // The returned Job is ignored; the outcome arrives later as InnLoaded or
                // InnLoadError.
                loadInn()
            }
            GoToPrevStep, GoToNextStep -> {
                // Sale analytics run before onSwitchField decides, using their own validity check,
                // so they can fire even when the switch is later blocked.
                sendSaleAnalytics(state, action)

                return onSwitchField(state, action)
            }
            is FieldValueUpdated -> {
                // emit suspends, so it is launched; with no current field, nothing is sent to
                // autocomplete.
                state.currentField?.let { coroutineScope.launch { autocompleteSource.emit(action.value to it) } }
            }
            is GetInnByFnsRequest -> {
                formEditorFlow.onFnsClick()
                // Handled entirely here: the dialog event is posted and the action is discarded.
                events.postValue(ShowFnsDialog)
                return null
            }
            else -> Unit
        }

        return action
    }

    /**
     * Persists the whole form on every successful step and points autocomplete at the newly edited
     * field.
     */
    private fun afterSwitchField(state: FormEditorViewState) {
        formRepository.saveForm(state.form)
        state.currentField?.let { formEditorFlow.onFieldSwitched(it) }
        autocomplete.onFieldSwitch(state.form, state.editState.editedField)
    }

    private fun sendSaleAnalytics(
        state: FormEditorViewState,
        action: FormEditorViewAction
    ) {
        if (state.formId == SelectForeignRequisites && action is GoToNextStep) {
            // `!= false` also lets a null current field through.
            if (state.currentField?.isValid() != false) {
                when (state.currentFieldId) {
                    FID_ENG_FIO -> saleFlow.productSellFioSelected()
                    FID_PERSONAL_ACCOUNT -> saleFlow.productSellAccountSelected()
                    FID_PERSONAL_SWIFT -> saleFlow.productSellSwiftSelected()
                    // Only the bank name step passes its value, with "" in place of null.
                    FID_PERSONAL_ENG_BANK_NAME -> saleFlow.productSellBankNameSelected(state.currentField?.value.orEmpty())
                    FID_CORR_ACCOUNT -> saleFlow.productSellCorrAccountSelected()
                    FID_CORR_SWIFT -> saleFlow.productSellCorrSwiftSelected()
                    FID_CORR_ENG_BANK_NAME -> saleFlow.productSellCorrBankSelected()
                }
            }
        }
    }

    /**
     * Checks run in this order: the first-switch error, the second-next error, whole-form
     * validation (forward only), then closing on the last field; only when none apply is the
     * action returned.
     */
    private fun onSwitchField(
        state: FormEditorViewState,
        action: FormEditorViewAction
    ): FormEditorViewAction? {
        val validationStrategy = state.options.validationStrategy
        val field = state.editState.editedField
        val next = action is GoToNextStep

        // валидация
        val validationError = field.validationError
        // The failure is logged whenever the field has an error, even if the switch later
        // proceeds.
        if (validationError != null) {
            onFieldValidationFailed(field)
        }

        // при первом нажатии показать ошибку
        val showFieldErrorOnFirstSwitchClick =
            validationError != null && validationStrategy.showFieldErrorOnFirstSwitchFieldClick(
                validationError, field
            )
        // The validation strategy decides whether an error blocks the first switch attempt before
        // the state is validated; this check covers both directions.
        if (state.isValidated.not() && showFieldErrorOnFirstSwitchClick) {
            formEditorFlow.onFieldError(field)
            postAction(ValidationError(validationError))
            return null
        }

        // при втором нажатии показать ошибку
        val showFieldErrorOnSecondNextClick =
            validationError != null && validationStrategy.showFieldErrorOnSecondNextClick(
                validationError, field
            )
        // After validation, only forward moves can be blocked here; going back with an error still
        // passes.
        if (state.isValidated && next && showFieldErrorOnSecondNextClick) {
            postAction(ValidationError(validationError))
            return null
        }

        // Backward moves skip processor validation; forward moves block in processFormValidation.
        val error = if (next) processFormValidation(state.form, field) else null
        if (error != null) {
            postAction(ValidationError(error))
            return null
        }

        // Moving forward past the last field closes the editor instead of switching, so
        // GoToNextStep itself is dropped.
        if (next && state.isCurrentFieldLast) {
            if (state.currentFieldId == FormBuilder.FID_ADDRESS_RAW) {
                formEditorFlow.onAddressFilledByAutocomplete()
            }

            postAction(FormEditorViewAction.CloseForm(true, true, false))
            return null
        }

        onFieldEditFinished(field, state.formId)
        when {
            next -> formEditorFlow.onNextClick(field.id)
            !next -> formEditorFlow.onPrevClick(field.id)
        }

        return action
    }

    /**
     * runCatching catches any exception from the interactor on IO, then switches to Main to post
     * exactly one of InnLoadError or InnLoaded.
     */
    private fun loadInn(): Job {
        return coroutineScope.launch(Dispatchers.IO) {
            val res = runCatching { getInnInteractor(true) }
            coroutineScope.launch(Dispatchers.Main) {
                if (res.exceptionOrNull() != null) postAction(InnLoadError)
                if (res.isSuccess) {
                    res.getOrThrow().let {
                        formEditorFlow.onInnLoaded(it)
                        postAction(InnLoaded(it))
                    }
                }
            }
        }
    }

    private fun processFormValidation(form: EditableForm, field: Field): FieldValidationError? {
        events.postValue(FormEditorViewEvent.ToggleLoader(true))
        // runBlocking holds the calling thread until the IO validation returns, with the loader
        // shown around it.
        val errors = runBlocking {
            withContext(Dispatchers.IO) {
                formProcessor.validate(form, field)
            }
        }
        events.postValue(FormEditorViewEvent.ToggleLoader(false))
        return errors
    }

    private fun closeEditor(
        state: FormEditorViewState,
        switchingToNextField: Boolean,
        sendAnalytics: Boolean = true
    ) {
        // The form is saved before the close event is posted; onClose is always sent, and
        // onCloseClick only when sendAnalytics is true.
        formEditorFlow.onClose()
        formRepository.saveForm(state.form)
        events.postValue(CloseForm(state.formId, switchingToNextField))
        if (sendAnalytics) {
            formEditorFlow.onCloseClick(state.currentFieldId)
        }
    }

    private fun onFieldValidationFailed(field: Field) {
        formEditorFlow.onFieldValidationError(field)
    }

    private fun onFieldEditFinished(field: Field, formId: FormId) {
        formEditorFlow.onFieldEditFinished(field, formId)
    }

    /**
     * Emits the start value immediately, then one value per second down to 0: 16 values over 15
     * seconds for the default.
     */
    private fun getInnAttemptTimer(
        timer: Int = 15
    ): Flow<Int> = flow {
        emit(timer)
        for (time in 1..timer) {
            delay(1000)
            emit(timer - time)
        }
    }

    /**
     * Skips invoke, so validation and interception do not apply to internally posted actions.
     */
    private fun postAction(action: FormEditorViewAction) {
        val state = onAction(action)

        postProcess(action, state)
    }
}
