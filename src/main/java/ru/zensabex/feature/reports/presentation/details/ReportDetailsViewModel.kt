/*
 * Drives the report details screen. It starts in the loading state built from the navigation args.
 * Inside launchIO it fetches the client's lite portfolio and keeps only the products whose
 * specProductId appears in the report. It then publishes the result on the main thread. Failures
 * other than cancellation are logged and add an error action, and a retry runs the same load
 * again.
 */
package ru.zensabex.feature.reports.presentation.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ReportDetailsViewModel(

    private val args: ReportDetailsArgs,
    private val dashboardRepository: DashboardRepository = get(DashboardRepository::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = get(BaseViewModel.ErrorLogger.Builder::class.java)

) : BaseViewModel<Nothing>() {

    private val _viewState = NotNullMutableLiveData<ReportDetailsState>(
        ReportDetailsState.LoadingProducts(
            reportTypeCode = args.reportTypeCode,
            report = args.report
        )
    )

    private var state: ReportDetailsState by _viewState.delegate()

    val viewState: LiveData<ReportDetailsState> = _viewState

    /**
     * The getter builds a new logger on every access instead of caching one.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    init {
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    private fun load() {
        // The state is captured before the coroutine starts. On a retry it may already be Loaded,
        // and its report and type code are reused unchanged.
        val currentState = state
        launchIO {

            val result = runCatching {

                val specProductIds = currentState.report.specProductIds

                val portfolioLite = dashboardRepository.getClientDashboardLite()

                // Contracts flagged isIis are dropped here, so iises come only from the
                // portfolio's own iises list.
                val contracts = portfolioLite.contracts.filter { !it.isIis && specProductIds.contains(it.specProductId) }
                val funds = portfolioLite.funds.filter { specProductIds.contains(it.specProductId) }
                val iises = portfolioLite.iises.filter { specProductIds.contains(it.specProductId) }

                ReportDetailsState.Loaded(
                    reportTypeCode = currentState.reportTypeCode,
                    report = currentState.report,
                    contracts = contracts,
                    funds = funds,
                    iises = iises
                )

            }

            // The state is assigned on the main thread. On failure this launch does nothing, so
            // the previous state stays.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { newState -> state = newState }
            }

            // Cancellation is not reported as an error
            val error = result.exceptionOrNull()
            // A cancelled load is neither logged nor shown, so cancelling the coroutine raises no
            // error action.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { addErrorAction(SimpleErrorAction) }
                }
            }
        }
    }
}
