/*
 * Drives a qualification request screen: it loads the qualification, asset info and texts into one
 * view state on a background coroutine, collects attached files under a total size cap, and then
 * asks the screen to confirm the request by OTP. The state lives in _viewState and is read and
 * replaced through the state property. Dialogs, pickers and navigation go out as one-shot events
 * via post. Most user actions first report an analytics event.
 */
package ru.zensabex.lk.qualification.presentation.request

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.qualification.QualificationResendingResult
import ru.zensabex.core.domain.model.qualification.QualificationResult
import ru.zensabex.core.utils.getFilesSize
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.data.qualification.domain.model.ReportType
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.lk.qualification.R
import ru.zensabex.lk.qualification.domain.interactor.GetQualTextsInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.permission.PermissionResult
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a Koin lookup, so a caller can pass its own instances instead.
 */
class QualRequestViewModel(
  private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
    KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
  private val qualificationRepository: InvestorQualificationRepository =
    KoinJavaComponent.get(InvestorQualificationRepository::class.java),

  private val getQualTextsInteractor: GetQualTextsInteractor =
    KoinJavaComponent.get(GetQualTextsInteractor::class.java),
  private val analyticsFlow: QualificationAnalyticsFlow =
    KoinJavaComponent.get(QualificationAnalyticsFlow::class.java),
  private val qualificationInteractor: GetQualificationInteractor =
    KoinJavaComponent.get(GetQualificationInteractor::class.java)
) : BaseViewModel<QualRequestViewEvent>() {

  // 10 мб
  private val maxFilesSize = 10 * 1024 * 1024

  /**
   * Holds the whole screen state and is written only from the main thread.
   */
  internal val _viewState = MutableLiveData<QualRequestViewState>()

  /**
   * Reads and writes go straight to _viewState, so each assignment of a copy publishes a new
   * state.
   */
  private var state: QualRequestViewState by _viewState.delegate()

  /**
   * Observers skip a state equal to the previous one, such as the copy made when removing a file
   * that was not in the list.
   */
  val viewState: LiveData<QualRequestViewState> = _viewState.distinctUntilChanged()

  override val logger: ErrorLogger
    get() = errorLoggerBuilder.build(this)

  /**
   * Any retry reloads the whole screen state.
   */
  override fun onRetryAction(action: ErrorAction) {
    super.onRetryAction(action)
    load()
  }

  /**
   * The shown event fires before loading starts, once per view model instance.
   */
  init {
    analyticsFlow.onRegistrationShowed()
    load()
  }

  private fun load() {
    launchIO(true) {
      // The three calls run in sequence, and any failure drops the whole result. A successful load
      // always starts with no files attached.
      runCatching {
        QualRequestViewState(
          files = emptyList(),
          qualification = qualificationInteractor(),
          info = qualificationRepository.getQualificationAssetsInfo(),
          texts = getQualTextsInteractor()
        )
      }.also { result ->
        viewModelScope.launch(Dispatchers.Main) {
          // LiveData.value must be set on the main thread. Only a success is published, so a
          // failed load leaves the previous state in place.
          result.onSuccess { state -> _viewState.value = state }
        }
      }.onFailure {
        // On the JVM, coroutine cancellation uses this exception type, so a cancelled load is
        // neither logged nor shown as an error.
        if (it is CancellationException) return@onFailure
        logError(it)

        viewModelScope.launch(Dispatchers.Main) {
          addErrorAction(SimpleErrorAction)
        }
      }
    }
  }

  fun onContinueClicked() {
    analyticsFlow.onRegistrationSmsClicked()
    val questionnaireId = state.qualification.questionnaireId

    // A resend carries the questionnaire id, with a missing id sent as an empty string. A first
    // request carries only the files.
    val action = if (state.isResend) {
      SecureAction.QualificationResending(
        QualificationResendingResult(
          questionnaireId = questionnaireId ?: "",
          files = state.files
        )
      )
    } else {
      SecureAction.Qualification(
        QualificationResult(
          files = state.files
        )
      )
    }

    post(QualRequestViewEvent.ShowOtp(action))
  }

  fun onFileSelected(file: FileSelected, context: Context) {
    analyticsFlow.onRegistrationFileLoaded()

    checkFilesSizes(file, context)
  }

  fun onPermissionResultReceived(result: PermissionResult) {
    if (result.allGranted) {
      analyticsFlow.onRegistrationFilesChooserShowed()

      post(QualRequestViewEvent.ShowSelectionDialog)
    } else showErrorMessage(R.string.qual_registration_permissions_error)
  }

  fun onFileClicked(file: FileSelected) {
    post(QualRequestViewEvent.ShowFile(file.uri))
  }

  fun onRemoveFileClicked(file: FileSelected) {
    analyticsFlow.onRegistrationRemoveFileClicked()

    // Files are matched by uri, so every entry with that uri is removed.
    val files = state.files.filter { it.uri != file.uri }
    state = state.copy(files = files)
  }

  /**
   * Only an OtpResult.QualificationResult counts as success. A null or any other result shows the
   * generic error.
   */
  fun onOtpReceived(result: Any?) {
    if (result is OtpResult.QualificationResult) {
      post(QualRequestViewEvent.ShowSuccess)
    } else showErrorMessage()
  }

  fun onAddFileClicked() {
    // Analytics tells a first attachment apart from adding more.
    if (state.files.isNotEmpty()) analyticsFlow.onRegistrationAttachMoreClicked()
    else analyticsFlow.onRegistrationAttachClicked()

    post(QualRequestViewEvent.ShowPermissions)
  }

  fun onCameraClicked() {
    analyticsFlow.onRegistrationChooseCameraClicked()

    post(QualRequestViewEvent.ShowCameraPicker)
  }

  fun onGalleryClicked() {
    analyticsFlow.onRegistrationChooseGalleryClicked()

    post(QualRequestViewEvent.ShowGalleryPicker)
  }

  fun onFilesClicked() {
    post(QualRequestViewEvent.ShowFilesPicker)
  }

  fun onFilesDialogDismissed() = analyticsFlow.onRegistrationChooseClosed()

  fun onDisclaimerClicked() {
    post(QualRequestViewEvent.ShowCustomDisclaimer)
  }

  private fun checkFilesSizes(
    selectedFile: FileSelected,
    context: Context
  ) {
    // The cap applies to the total including the new file. For example, 9 MB already attached plus
    // a 2 MB file gives 11 MB, which exceeds 10485760 bytes, so the file is rejected and the list
    // stays unchanged.
    val size = (state.files + selectedFile).getFilesSize(context)

    if (size > maxFilesSize) {
      showErrorMessage(R.string.qual_too_large_content)
    } else updateFiles(selectedFile)
  }

  private fun updateFiles(file: FileSelected) {
    val allFiles = state.files + file

    state = state.copy(files = allFiles)
  }

  fun downloadBaseReport(type: ReportType) {
    launchIO(true) {
      // A null report becomes an exception here, so it ends in the common error message rather
      // than an empty file event.
      runCatching { qualificationRepository.getQualificationAssetsReport(type)!! }
        .also { result ->
          viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { uri -> post(QualRequestViewEvent.ShowFile(uri)) }
          }
        }
        .onFailure {
          if (it is CancellationException) return@onFailure
          logError(it)

          viewModelScope.launch(Dispatchers.Main) {
            showErrorMessage(R.string.common_error)
          }
        }
    }
  }
}
