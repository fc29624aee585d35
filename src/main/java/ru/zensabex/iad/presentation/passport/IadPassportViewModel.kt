/*
 * Drives the passport step of the investor profile: it loads the investor's saved data into an
 * editable form, overlays any passport scan result passed in the args, and fetches a resident
 * disclaimer once and caches it. Edits come in through the field callbacks, which replace a field
 * in the form and hide validation errors, and losing focus turns the errors back on. Typing in the
 * name fields starts a debounced autocomplete request whose first two results feed
 * `fioSuggestions`. Repository calls run in `launchIO`, and each result is applied in a separate
 * Main-dispatcher coroutine before any LiveData is changed.
 */
package ru.zensabex.iad.presentation.passport

import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.core.utils.ruLocalDateFormat
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.form.InvestorProfileForm
import ru.zensabex.data.editable_form.setDate
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.data.editable_form.utils.getFilledPersonalDataForm
import ru.zensabex.iad.data.repository.AutocompleteRepository
import ru.zensabex.iad.presentation.address_reg.IadAddressArgs
import ru.zensabex.passport_scanner.camera.ScanResult
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Any dependency not passed to the constructor is resolved from Koin when the instance is created.
 */
internal class IadPassportViewModel(
    private val args: IadPassportArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository =
        KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val disclaimersRepository: DisclaimersRepository =
        KoinJavaComponent.get(DisclaimersRepository::class.java),
    private val autocompleteRepository: AutocompleteRepository =
        KoinJavaComponent.get(AutocompleteRepository::class.java),
) : BaseViewModel<IadPassportViewEvent>() {

    /**
     * Cached disclaimer text. Once it is set, `loadWarning` returns it without another request. It
     * is only assigned on Main.
     */
    internal var disclaimer: String? = null
    /**
     * The pending suggestion request. Each new keystroke in a name field cancels it, so a request
     * whose 200 ms debounce has not elapsed never reaches the repository.
     */
    private var job: Job? = null

    private val _viewState = MutableLiveData<IadPassportViewState>()
    private var state: IadPassportViewState by _viewState.delegate()
    val viewState: LiveData<IadPassportViewState> = _viewState

    /**
     * A null value means no name suggestions are shown.
     */
    private val _fioHintState = MutableLiveData<FioSuggestionsState?>(null)
    val fioSuggestions: LiveData<FioSuggestionsState?> = _fioHintState

    /**
     * True only while the "given by" field holds focus.
     */
    private val _givenByHintState = MutableLiveData(false)
    val givenBySuggestions: LiveData<Boolean> = _givenByHintState

    /**
     * The getter builds a new logger on every access.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    init {
        loadAll()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    /**
     * Runs on creation and again on every retry. Success replaces the whole view state, so any
     * edits made before a retry are discarded.
     */
    private fun loadAll() {
        launchIO {
            val result = runCatching {
                val investorInfo = investorInfoRepository.getInvestorInfo()
                val loaded = IadPassportViewState(
                    investorInfo,
                    getFilledPersonalDataForm(investorInfo),
                    showError = false,
                )
                val scanResult = args.result
                // A scan result overrides the saved values field by field, and also attaches the
                // first passport file.
                if (scanResult != null) loaded.createFrom(scanResult, args.passportFiles.file1) else loaded
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    state = it
                }
            }
            val error = result.exceptionOrNull()
            // Cancellation is neither logged nor shown, so leaving the screen mid-load produces no
            // error action.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
        // This runs alongside the investor load, not after it, so the disclaimer may arrive before
        // or after the form.
        loadWarning()
    }

    /**
     * A failed fetch leaves `disclaimer` null and does not call `onLoaded`, so the next call
     * requests it again.
     */
    private fun loadWarning(onLoaded: (String) -> Unit = {}) {
        disclaimer?.let {
            onLoaded(it)
            return
        }
        launchIO {
            val result = runCatching { disclaimersRepository.getResidentDisclaimer() }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    disclaimer = it
                    onLoaded(it)
                }
            }
        }
    }

    fun showScanPassport() {
        post(IadPassportViewEvent.ShowScanPassport)
    }

    fun onContinueClicked() {
        // While `newInvestor` is null, the click posts nothing.
        state.newInvestor?.let {
            post(IadPassportViewEvent.ShowNextStep(IadAddressArgs(it, args.passportFiles, args.requisites)))
        }
    }

    fun onFieldChanged(field: Field, value: String) {
        val newField = field.copy(value = value)
        // Every edit hides errors until focus leaves a field again (see `onFocusChanged`).
        state = state.copy(form = state.form.updateField(newField), showError = false)
        renderHints(field, value)
    }

    /**
     * Focusing a name field shows suggestions for the value it already holds. Other fields are
     * ignored.
     */
    fun onFioFieldFocused(field: Field) {
        when (field.id) {
            FormBuilder.FID_LAST_NAME -> renderHints(field, field.value)
            FormBuilder.FID_NAME -> renderHints(field, field.value)
            FormBuilder.FID_MIDDLE_NAME -> renderHints(field, field.value)
        }
    }

    fun onFieldFocusChanged(field: Field, focusState: FocusState) {
        // Focus on any other field, or loss of focus, clears the flag.
        if (focusState.isFocused && field.id == FormBuilder.FID_PASSPORT_GIVEN_BY) {
            _givenByHintState.value = true
        } else {
            _givenByHintState.value = false
        }
    }

    fun onGivenByHintClicked() {
        // The sheet receives the current department code value and the "given by" field itself.
        post(IadPassportViewEvent.ShowGivenByHintBottom(state.form.departmentCode.value, state.form.givenBy))
    }

    fun onSuggestionPicked(field: Field, value: String) {
        onFieldChanged(field, value)
        clearFioHints()
    }

    fun clearFioHints() {
        _fioHintState.value = null
    }

    private fun renderHints(field: Field, value: String) {
        when (field.id) {
            FormBuilder.FID_LAST_NAME,
            FormBuilder.FID_NAME,
            FormBuilder.FID_MIDDLE_NAME,
            -> {
                // Values under 2 characters start no request and leave existing hints as they are.
                // For example, "A" keeps whatever was shown for the previous value.
                if (value.length < 2) return
                job?.cancel()
                job = launchIO {
                    // Debounce typing before requesting suggestions
                    delay(200)
                    val result = runCatching {
                        autocompleteRepository.getFioSuggestions(value)
                    }
                    viewModelScope.launch(Dispatchers.Main) {
                        result.onSuccess {
                            // Only the first two suggestions are used. An empty list gives a null
                            // first suggestion, which clears the hints.
                            updateFioSuggestions(
                                it.getOrNull(0),
                                it.getOrNull(1),
                                field,
                            )
                        }
                    }
                }
            }
            else -> {
                // Editing a non-name field to 2 or more characters hides the name hints. Shorter
                // values leave them visible.
                if (value.length < 2) return
                clearFioHints()
            }
        }
    }

    private fun updateFioSuggestions(suggestion: String?, secondarySuggestion: String?, field: Field) {
        if (suggestion == null) {
            clearFioHints()
            return
        }
        _fioHintState.value = FioSuggestionsState(suggestion, secondarySuggestion, field)
    }

    fun onMaskedFieldChanged(field: Field, newValue: String) {
        // For a masked field, the raw input is passed through its mask before storing. Other types
        // store the input unchanged. This path does not call `renderHints`.
        val newField = field.copy(value = (field.type as? Field.Type.Masked)?.mask?.getMaskedValue(newValue) ?: newValue)
        state = state.copy(form = state.form.updateField(newField), showError = false)
    }

    fun onFocusChanged(focused: Boolean?) {
        // Before the first successful load there is no state, so focus changes are ignored.
        val current = _viewState.value ?: return
        // Edits reset showError to false, so errors appear only after focus leaves a field.
        // A null focus value counts as leaving.
        if (focused != true) {
            // This sets `showError` whenever focus is false or null, even if it is already true.
            state = current.copy(showError = true)
        }
    }

    private fun IadPassportViewState.createFrom(result: ScanResult, file: FileSelected?): IadPassportViewState {
        return copy(form = fillForm(result, form), showError = false, fileSelected = file)
    }

    private fun fillForm(result: ScanResult, form: InvestorProfileForm): InvestorProfileForm {
        // If `PassportId.create` yields null, `updateNonNull` gets null and the passport ID field
        // keeps its saved value.
        val passportId = PassportId.create(result.series, result.number)
        return form.updateField(
            form.birthPlace.updateNonNull(result.birthplace),
        ).updateField(
            form.givenBy.updateNonNull(result.authority),
        ).updateField(
            form.departmentCode.updateNonNull(result.authorityCode),
        ).updateField(
            form.passportId.updateNonNull(passportId?.toString()),
        ).updateField(
            form.birthDate.updateNonNullDate(result.birthDate),
        ).updateField(
            form.produceDate.updateNonNullDate(result.issueDate),
        ).updateField(
            form.firstName.updateNonNull(result.firstName),
        ).updateField(
            form.lastName.updateNonNull(result.lastName),
        ).updateField(
            form.middleName.updateNonNull(result.patronymic),
        )
    }

    /**
     * A null or blank scan value keeps the field. So does a `setUnmaskedValue` that returns null.
     */
    private fun Field.updateNonNull(value: String?) = if (value.isNullOrBlank()) this else setUnmaskedValue(value) ?: this

    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    private fun Field.updateNonNullDate(value: String?) = if (value == null) this else run {
        val date = try {
            LocalDate.parse(value, ruLocalDateFormat)
        } catch (e: Exception) {
            null
        }
        date?.let { setDate(it) } ?: this
    }
}
