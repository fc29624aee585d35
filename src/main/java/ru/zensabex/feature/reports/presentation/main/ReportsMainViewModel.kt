/*
 * View model for the reports main screen: on creation it loads the report types together with
 * whether NDFL reports are available, and checks whether to ask for push permission. Screen data
 * goes out through a LiveData that starts in Loading. load does its work in one background block,
 * then switches to the main dispatcher to publish Loaded or to queue a retryable error. Taps
 * become one-shot view events for navigation. Retry reloads with the spinner, while refresh
 * reloads silently.
 */
package ru.zensabex.feature.reports.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.interactor.GetPushRequestNeededInteractor
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.feature.reports.analytics.ReportsFlow
import ru.zensabex.feature.reports.domain.GetNdflReportsAvailable
import ru.zensabex.feature.reports.domain.model.ReportType
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class ReportsMainViewModel(
    private val reportsRepository: ReportsRepository = KoinJavaComponent.get(ReportsRepository::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val analytics: ReportsFlow = KoinJavaComponent.get(ReportsFlow::class.java),
    private val settingsFeatureUsecase: SettingsFeatureUsecase = KoinJavaComponent.get(SettingsFeatureUsecase::class.java),
    private val getPushRequestNeededInteractor: GetPushRequestNeededInteractor = KoinJavaComponent.get(GetPushRequestNeededInteractor::class.java),
    private val getNdflReportsAvailable: GetNdflReportsAvailable = KoinJavaComponent.get(GetNdflReportsAvailable::class.java),
) : BaseViewModel<ReportsMainViewEvent>() {

    /**
     * Starts as Loading so the screen shows progress before the first load completes.
     */
    private val _viewState = NotNullMutableLiveData<ReportsMainState>(ReportsMainState.Loading)
    private var state by _viewState.delegate()
    val viewState: LiveData<ReportsMainState> = _viewState

    init {
        load(isSilentLoad = false)
        checkPushes()
    }

    /**
     * A new logger is built from the builder on every access, with this view model passed in.
     */
    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Every retry reloads with the Loading state shown, the same as the first load.
        load(isSilentLoad = false)
    }

    fun onReportTypeClick(type: ReportType) {
        analytics.clickOnReportType(
            code = type.code.code,
            name = type.name
        )
        post(ReportsMainViewEvent.NavigateReportsList(type))
    }

    fun onNdflClick() {
        post(ReportsMainViewEvent.NavigateToNdfl)
    }

    fun refresh() {
        // A silent load keeps the current content on screen, and on failure only the error action
        // is added.
        load(isSilentLoad = true)
    }

    private fun load(isSilentLoad: Boolean) {
        if (!isSilentLoad) state = ReportsMainState.Loading
        launchIO {
            // Both calls share one runCatching, so if the NDFL check throws, the report types
            // already fetched are discarded too.
            runCatching {
                val reportTypes = reportsRepository.getReportTypes()
                val ndflReportsAvailable = getNdflReportsAvailable()
                reportTypes to ndflReportsAvailable
            }.onSuccess { (reportTypes, ndflAvailable) ->
                viewModelScope.launch(Dispatchers.Main) {
                    state = ReportsMainState.Loaded(
                        reportTypes = reportTypes,
                        ndflAvailable = ndflAvailable,
                    )
                }
            }.onFailure {
                // Cancellation, such as when the view model is cleared, is neither logged nor
                // shown as an error.
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }

    private fun checkPushes() {
        // Called only from init, so this event is posted at most once per view model.
        if (getPushRequestNeededInteractor()) post(ReportsMainViewEvent.RequestPushPermission)
    }

    fun setPushEnable(granted: Boolean) {
        // A denial changes nothing, and this method only ever turns pushes on.
        if (!granted) return
        // enable pushes
        launchAndForget {
            settingsFeatureUsecase.updatePushes(true)
        }
    }
}
