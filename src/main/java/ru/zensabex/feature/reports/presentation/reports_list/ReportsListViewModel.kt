/*
 * Loads the report list for args.code, then keeps it current by collecting an auto-update flow,
 * and turns user clicks into analytics calls and posted view events. The screen state is one
 * LiveData, read and written through the state property. Loading and downloads run in launchIO and
 * switch to Dispatchers.Main before they change state or add error actions. Each download yields a
 * Flow of FileProgress that is merged into the Data state's reports map by report id. Opening or
 * downloading a report also marks it seen, both locally and through the repository.
 */
package ru.zensabex.feature.reports.presentation.reports_list

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.feature.reports.analytics.ReportsFlow
import ru.zensabex.feature.reports.domain.GetReportListInteractor
import ru.zensabex.feature.reports.domain.GetReportsAutoUpdateInteractor
import ru.zensabex.feature.reports.domain.model.Report
import ru.zensabex.feature.reports.domain.model.ReportStatus
import ru.zensabex.feature.reports.domain.model.ReportType
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.feature.reports.presentation.details.ReportDetailsArgs
import ru.zensabex.lk.navigation.args.ReportsListArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

@Suppress("EXPERIMENTAL_API_USAGE")
internal class ReportsListViewModel(
    private val args: ReportsListArgs,
    private val reportsRepository: ReportsRepository = KoinJavaComponent.get(ReportsRepository::class.java, null),
    private val getReportListInteractor: GetReportListInteractor =
        KoinJavaComponent.get(GetReportListInteractor::class.java, null),
    private val getReportsAutoUpdateInteractor: GetReportsAutoUpdateInteractor =
        KoinJavaComponent.get(GetReportsAutoUpdateInteractor::class.java, null),
    private val analytics: ReportsFlow = KoinJavaComponent.get(ReportsFlow::class.java, null),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null)
) : BaseViewModel<ReportsListViewEvent>() {

    /**
     * A new logger is built from the builder on every access, with this view model passed in.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLoggerBuilder.build(this)

    /**
     * Runs the auto-update collection; silentAutoUpdate launches through it after each successful
     * load and after a report is created.
     */
    private val reportsAutoUpdateJob = JobHolder(viewModelScope)

    /**
     * Starts as Loading, so the view has a state before the first load finishes.
     */
    private val _viewState = MutableLiveData<ReportsListState>(ReportsListState.Loading)

    private var state: ReportsListState by _viewState.delegate()
    val viewState: LiveData<ReportsListState> = _viewState

    init {
        // The first load starts as soon as the view model is created; onRetryAction repeats it.
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // After the base handling, the whole list is fetched again.
        load()
    }

    private fun load() {
        launchIO {
            val result = kotlin.runCatching {
                // The interactor's result is split into type, reports and umkData, which become
                // the Data state as they are.
                val (type, reports, umkData) = getReportListInteractor.getReports(args.code)
                ReportsListState.Data(type, reports, umkData)
            }

            // The state write happens on Main, and auto-update starts only once real data is in
            // place.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { data ->
                    state = data
                    silentAutoUpdate()
                }
            }

            // Cancellation of the coroutine is not reported; any other failure is logged and a
            // retry action is shown.
            result.onFailure { e ->
                if (e !is CancellationException) {
                    logError(e)

                    viewModelScope.launch(Dispatchers.Main) {
                        // Inside onFailure the exception is never null, so the error action is
                        // always added here.
                        result.exceptionOrNull()?.let {
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the interactor's flow with its upstream on IO, and each emitted map replaces the
     * reports in the current Data state.
     */
    private fun silentAutoUpdate() {
        reportsAutoUpdateJob.launch {
            getReportsAutoUpdateInteractor
                .getFlow(args.code)
                .flowOn(Dispatchers.IO)
                .collect { updateState(it) }
        }
    }

    fun onGenerateNewClick() {
        // Does nothing while the state has no type, for example while it is still Loading.
        state
            .typeOrNull
            ?.let { type ->
                analytics.clickOnCreateNewReport(type.code.code, type.name)
                post(ReportsListViewEvent.CreateReport)
            }
    }

    fun onReportClick(report: Report) {
        // Both lookups must succeed; a report missing from the current map, or a state without a
        // type, makes the click a no-op.
        val reportWithProgress = state.getReportWithProgress(report.id.id) ?: return
        val type = state.typeOrNull ?: return

        // Only PROCESSING and FINISHED reports open details; every other status ignores the click.
        when (report.status) {
            ReportStatus.PROCESSING, ReportStatus.FINISHED -> {
                setReportIsSeen(report)

                analytics.clickOnDetails(
                    id = report.id.id,
                    code = args.code.code,
                    name = type.name
                )

                // This local args shadows the constructor's args; the analytics call above still
                // uses the class-level args.code.
                val args = ReportDetailsArgs(
                    title = type.name,
                    reportTypeCode = type.code,
                    reportWithProgress = reportWithProgress,
                )

                post(ReportsListViewEvent.ShowDetails(args))
            }
            else -> Unit
        }
    }

    fun onRightStatusClick(report: Report) {
        val type = state.typeOrNull ?: return
        analytics.clickOnDownload(report.id.id, type.code.code, type.name)

        openOrDownloadFile(report)
    }

    fun onReportCreated(isReportRequestSuccess: Boolean) {
        // On success, auto-update restarts so the new report shows up; analytics is sent in both
        // cases.
        if (isReportRequestSuccess) {
            silentAutoUpdate()
        } else {
            post(ReportsListViewEvent.ReportCreationError)
        }

        state
            .typeOrNull
            ?.let { type ->
                analytics.clickOnCreateReport(type.code.code, type.name)
            }
    }

    fun onBottomButtonClicked(report: Report) {
        val type = state.typeOrNull ?: return
        analytics.clickOnDetailsDownload(report.id.id, type.code.code, type.name)

        openOrDownloadFile(report)
    }

    private fun openOrDownloadFile(report: Report) {
        val reportWithProgress = state.getReportWithProgress(report.id.id) ?: return
        // A Loaded file is opened from its uri; any other progress, including null, starts a
        // download, but only for FINISHED reports.
        when (val progress = reportWithProgress.progress) {
            is FileProgress.Loaded -> {
                openFile(progress.uri, report)
            }
            else -> if (report.status == ReportStatus.FINISHED) {
                downloadReport(report)
            }
        }
    }

    private fun downloadReport(report: Report) {
        setReportIsSeen(report)

        // A local copy found by the repository is opened at once; otherwise the row shows
        // Progress(0). The download below starts in both cases.
        val reportUri = reportsRepository.findReport(report.id)
        if (reportUri != null) {
            openFile(reportUri, report)
        } else {
            updateReportWith(report, FileProgress.Progress(0))
        }

        launchIO {
            // Only obtaining the flow is wrapped here; errors raised while the flow is collected
            // are handled by catch in updateLoading.
            val result = kotlin.runCatching { reportsRepository.getReportWithProgress(report.id) }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { flow ->
                    updateLoading(report, flow)
                }
            }

            result.onFailure { error ->
                if (error !is CancellationException) {
                    logError(error)

                    viewModelScope.launch(Dispatchers.Main) {
                        showErrorMessage()
                        updateReportWith(report, FileProgress.Error(error))
                    }
                }
            }
        }
    }

    private fun updateLoading(report: Report, flow: Flow<FileProgress>) {
        // Collection runs in viewModelScope, while flowOn moves the upstream work onto IO.
        viewModelScope.launch {
            flow
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    logError(e)
                    Log.e("updateLoading", "error", e)
                    showErrorMessage()
                    updateReportWith(report, FileProgress.Error(e))
                }
                .collectIndexed { index, progress ->
                    // A file that is already loaded on the first emission is opened right away
                    if (index == 0 && progress is FileProgress.Loaded) {
                        openFile(progress.uri, report)
                    } else {
                        // Later emissions only update the row: for Progress(0), Progress(40) and
                        // then Loaded, the row ends as Loaded without opening the file.
                        updateReportWith(report, progress)
                    }
                }
        }
    }

    private fun updateReportWith(report: Report, progress: FileProgress?) {
        // Progress updates are dropped unless the state holds data.
        val data = state as? ReportsListState.Data ?: return

        val reportWithProgress = ReportWithProgress(report, progress)

        // A copied map keyed by report id replaces the entry, so the state gets a new Data object
        // instead of a changed one.
        val newReports = data.reports.toMutableMap().apply {
            put(reportWithProgress.id, reportWithProgress)
        }

        state = data.copy(reports = newReports)
    }

    /**
     * Replaces the report but keeps its current progress, for example when only isSeen changes.
     */
    private fun updateReportWith(report: Report) {
        val data = state as? ReportsListState.Data ?: return
        val reportWithProgress = data.reports[report.id.id]
        updateReportWith(report, reportWithProgress?.progress)
    }

    private fun openFile(uri: Uri, report: Report) {
        setReportIsSeen(report)
        post(ReportsListViewEvent.OpenReport(uri))
    }

    private fun setReportIsSeen(report: Report) {
        // Reports already seen skip both the local update and the repository call.
        if (!report.isSeen) {
            // The local update comes first, so the row changes without waiting for the repository
            // call started just below.
            updateReportWith(report.copy(isSeen = true))

            launchAndForget {
                reportsRepository.sendReportSeen(
                    id = report.id,
                    code = args.code.code
                )
            }
        }
    }

    /**
     * The whole map is swapped for the emitted one, so progress survives only if the emitted map
     * carries it.
     */
    private suspend fun updateState(reports: Map<Long, ReportWithProgress>) {
        // The state is written on Main whatever context the collector runs in.
        withContext(Dispatchers.Main) {
            (state as? ReportsListState.Data)?.let { data ->
                state = data.copy(reports = reports)
            }
        }
    }
}
