/*
 * Loads debug identifiers once, when the view model is created, and exposes them as a view state
 * of labelled values plus an optional events URI. The init block fetches them through the usecase.
 * On success it posts the built state on the main thread; on failure it logs the error and shows a
 * message. Click handlers read that state and post one-off DebugInfoEvent values for the view to
 * act on.
 */
package ru.zensabex.feature.settings.presentation.debug_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.feature.settings.domain.repository.SettingInfoUsecase
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

/**
 * Both dependencies default to Koin lookups, so a caller such as a test can pass its own instances
 * instead.
 */
class DebugInfoDialogViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val settingInfoUsecase: SettingInfoUsecase =
        KoinJavaComponent.get(SettingInfoUsecase::class.java, null),
) : BaseViewModel<DebugInfoEvent>() {

    private val _viewState = NotNullMutableLiveData(DebugInfoDialogViewState())
    /**
     * Observers only get a state that differs from the last one, compared by data class equality.
     */
    val viewState: LiveData<DebugInfoDialogViewState>
        = Transformations.distinctUntilChanged(_viewState)

    /**
     * Each read builds a new logger bound to this view model.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    init {
        launchIO(true) {
            runCatching {
                settingInfoUsecase.getDebugInfo().run {
                    // A HashMap keeps no insertion order, so iterating it does not follow the
                    // order listed here.
                    val infoMap = hashMapOf(
                        DebugInfoType.ADVERTISING to advertisingId,
                        DebugInfoType.PUSH_TOKEN to pushToken,
                        DebugInfoType.APPS_FLYER to appsflyerId,
                        DebugInfoType.CRM_ID to crmId,
                        DebugInfoType.SESSION_ID to sessionId,
                        DebugInfoType.DEVICE_UID to deviceUid,
                        DebugInfoType.DEVICE_ADDRESS to deviceAddress,
                    )
                    DebugInfoDialogViewState(map = infoMap, eventUri = eventUri)
                }
            }.onSuccess { state ->
                viewModelScope.launch(Dispatchers.Main) { _viewState.postValue(state) }
            }.onFailure { throwable ->
                // Cancellation is not reported to the user
                if (throwable !is CancellationException) {
                    logError(throwable)
                    viewModelScope.launch(Dispatchers.Main) { showErrorMessage() }
                }
            }
        }
    }

    fun onShowEventsClick() {
        // eventUri stays null in the default state, so this click does nothing before a successful
        // load or after a failed one.
        val uri = _viewState.value.eventUri ?: return
        post(DebugInfoEvent.ShowEvents(uri))
    }

    fun onFieldClicked(type: DebugInfoType, value: String?) {
        // A null value is copied as an empty string under the enum's label.
        post(DebugInfoEvent.CopyToClipboard(type.label, value.orEmpty()))
    }
}
