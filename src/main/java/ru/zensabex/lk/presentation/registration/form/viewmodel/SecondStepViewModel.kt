/*
 * Runs the second registration step: it mirrors the registration form from FormRepository into
 * LiveData view state and turns user actions into RegistrationEvent posts for the screen. The
 * stream collected in init swaps in every newly saved registration form, so edits and scans saved
 * elsewhere show up here. Every state write recomputes whether the continue button is enabled.
 * Continuing validates the form, may ask the user to confirm an empty middle name, then starts a
 * background INN load and moves to the third step.
 */
package ru.zensabex.lk.presentation.registration.form.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetInnInteractor
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.domain.model.registration.setAutoloadInn
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.utils.fillForm
import ru.zensabex.lk.presentation.form_editor.EditorOptions
import ru.zensabex.lk.presentation.registration.form.RegistrationEvent
import ru.zensabex.lk.presentation.registration.form.fields.RegButtonsFieldState
import ru.zensabex.lk.presentation.registration.form.fields.RegistrationFieldState
import ru.zensabex.passport_scanner.camera.ScanResult
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text

/**
 * Only formRepository must be passed; the interactor and analytics default to Koin lookups made
 * when the view model is built.
 */
class SecondStepViewModel(
  private val formRepository: FormRepository,
  private val getInnInteractor: GetInnInteractor = KoinJavaComponent.get(GetInnInteractor::class.java, null),
  private val analytics: RegistrationFlow = KoinJavaComponent.get(RegistrationFlow::class.java, null),
) : BaseViewModel<RegistrationEvent>() {

  /**
   * The initial state reads the form synchronously and sets the button flag here, because the
   * delegate below only recomputes it on writes.
   */
  private val _viewState = NotNullMutableLiveData(
    SecondStepState(
      registrationFieldState = RegistrationFieldState(
        form = formRepository.registrationForm,
        isInstantScan = formRepository.registrationForm.source == RegInputMethod.INSTANT_SCAN,
      ),
      actionState = RegButtonsFieldState(
        disclaimer = LL.reg_step_2_disclaimer,
        buttonText = Text(R.string.general_continue),
        isButtonEnabled = formRepository.registrationForm.isValid(),
      )
    )
  )
  /**
   * Writes that yield a state equal to the current one are not re-emitted to observers.
   */
  val viewState: LiveData<SecondStepState> = _viewState.distinctUntilChanged()

  // Every write re-evaluates the action button's validity from the form
  private var state: SecondStepState by _viewState.delegate {
    it.copy(
      actionState = it.actionState.copy(
        isButtonEnabled = it.registrationFieldState.form.isValid()
      ),
    )
  }

  override val logger get() = createErrorLogger()

  init {
    viewModelScope.launch {
      // Emissions of other form types are dropped; only the form is replaced, so isInstantScan
      // keeps its value from construction.
      formRepository.getFormsStream(FormId.Registration)
        .filterIsInstance<RegistrationForm>()
        .collect { form ->
          state = state.copy(
            registrationFieldState = state.registrationFieldState.copy(
              form = form,
            )
          )
        }
    }
  }

  fun onBack() {
    post(RegistrationEvent.Close)
  }

  fun onStepActive() {
    val form = state.registrationFieldState.form
    analytics.onSecondStepShow(form)
  }

  fun onActionClick() {
    nextStep(false)
  }

  fun onScanClick() {
    analytics.onNewAnketaScanClick(state.registrationFieldState.form.source)
    // This choice follows the form source as it was when the view model was created, not later
    // stream updates.
    if (state.registrationFieldState.isInstantScan) {
      post(RegistrationEvent.ToAttachDocuments)
    } else {
      post(RegistrationEvent.ToScanPassport)
    }
  }

  fun onEditMiddleNameClick() {
    val form = state.registrationFieldState.form
    post(RegistrationEvent.EditForm(form.id, form.middleName.id))
  }

  fun onEmptyMiddleNameConfirm() {
    nextStep(true)
  }

  /**
   * The skip flag is true only after the user confirms an empty middle name. For a valid form with
   * a blank middle name, the first click posts MiddleNameWarning; the confirmation re-enters with
   * true and goes on. Validity is checked first, so an invalid form shakes even when the middle
   * name is blank.
   */
  private fun nextStep(skipMiddleNameValidation: Boolean = false) {
    val form = state.registrationFieldState.form
    if (!skipMiddleNameValidation) {
      analytics.onNewAnketaToAddressClick(form.getFirstInvalidField())
    }
    if (!form.isValid()) {
      showShakeError()
    } else if (!skipMiddleNameValidation && form.middleName.value.isBlank()) {
      post(RegistrationEvent.MiddleNameWarning)
    } else {
      analytics.onInnSkip()

      // The INN load is not awaited; navigation happens right away.
      silentLoadInn()
      toThirdStep()
    }
  }

  /**
   * The flag clears after 2000 ms; with repeated taps, the first pending reset clears it.
   */
  private fun showShakeError() {
    state = state.copy(
      registrationFieldState = state.registrationFieldState.copy(
        isShaked = true
      )
    )
    viewModelScope.launch {
      delay(2000)
      state = state.copy(
        registrationFieldState = state.registrationFieldState.copy(
          isShaked = false
        )
      )
    }
  }

  fun onFieldEditClick(field: Field) {
    state.registrationFieldState.form.let { form ->
      val isFixedSource = form.source.externalSourceOnly
      // For sources that only allow external input, the editor is told to skip that source.
      post(RegistrationEvent.EditForm(form.id, field.id, EditorOptions(skipFieldSource = if (isFixedSource) form.source else null)))
    }
  }

  private fun toThirdStep() {
    analytics.onGoToThirdStep(state.registrationFieldState.form)
    post(RegistrationEvent.ToThirdStep)
  }

  /**
   * Failures are caught by runCatching and only skip the analytics call; success reports the INN
   * on the main thread.
   */
  private fun silentLoadInn(): Job = launchAndForget {
    val result = runCatching {
      val inn = getInnInteractor(isBackgroundLoading = true)
      // saved on the main thread, as the screens save the forms: saved here, it could land while a registration form
      // saved there wrote the payment form back as it had read it, without the INN
      withContext(Dispatchers.Main) {
        formRepository.paymentForm.setAutoloadInn(inn).also {
          formRepository.saveForm(it)
        }
      }
      inn
    }
    viewModelScope.launch(Dispatchers.Main) {
      result.onSuccess(analytics::onInnResult)
    }
  }

  fun onPassportScanComplete(result: ScanResult) {
    // Scanned data is merged into the current form and marked as SCAN; the save reaches this
    // screen again through the init stream.
    formRepository.saveForm(
      result.fillForm(state.registrationFieldState.form)
        .copy(source = RegInputMethod.SCAN)
    )
    post(RegistrationEvent.ShowScanCompleteDialog, true)
  }

  fun onAttachDocumentComplete() {
    post(RegistrationEvent.ShowScanCompleteDialog, true)
  }

}
