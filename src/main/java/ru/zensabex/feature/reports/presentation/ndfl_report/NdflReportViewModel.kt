/*
 * Drives an income-tax report screen: it loads the user's period, turns it into a list of years,
 * and fetches a report id for the chosen year so the user can download that report or order a new
 * one for an address. Repository calls run inside launchIO, and each result is then applied on
 * Dispatchers.Main before it touches state or posts a view event. Failures are logged and surfaced
 * as a retryable error or a message, and cancellations are skipped.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.feature.reports.domain.repository.NdflDocumentsRepository
import ru.zensabex.iad.domain.AddressAutocomplete
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

internal class NdflReportViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder
    = get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val specialConfigRepository: SpecialConfigRepository
    = get(SpecialConfigRepository::class.java),
    private val ndflDocumentsRepository: NdflDocumentsRepository
    = get(NdflDocumentsRepository::class.java)
) : BaseViewModel<NdflReportViewEvent>() {

    private val _viewState: MutableLiveData<NdflViewState> = MutableLiveData()
    /**
     * Reads and writes of state go through _viewState, which viewState exposes read-only to
     * observers.
     */
    internal var state: NdflViewState by _viewState.delegate()
    val viewState: LiveData<NdflViewState> = _viewState

    /**
     * The getter builds a new logger from the builder with this view model on every access.
     */
    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    private fun load() = launchIO {
        val userPeriod = runCatching { specialConfigRepository.getUserPeriod() }

        viewModelScope.launch(Dispatchers.Main) {
            userPeriod.onSuccess { period ->
                val years = period.fullPeriod.createYearsList()
                // A year is preselected and its report looked up only when there is exactly one.
                // With several or none, nothing is chosen until onFilterItemClick runs.
                val defaultItem = if (years.size == 1) years.first() else null
                state = NdflViewState(years, selectedYear = defaultItem)

                if (years.size == 1) {
                    loadNdfl(years.first())
                }
            }
        }

        // Tagging the failure with NdflReportsError lets onRetryAction match it and run load()
        // again.
        userPeriod.onFailureError(NdflReportsError)
    }

    fun onFilterItemClick(id: Int) {
        // Clearing the old id makes onDownloadClick return early until the new year's id arrives.
        state = state.copy(selectedYear = id, currentReportId = null)
        loadNdfl(id)
    }

    internal fun loadNdfl(year: Int) = launchIO(showProgress = true) {
        val report = runCatching { ndflDocumentsRepository.getReportId(year) }

        viewModelScope.launch(Dispatchers.Main) {
            report.onSuccess {
                // A result for a year that is no longer selected is dropped.
                if (state.selectedYear == year) {
                    state = state.copy(currentReportId = it)
                }
            }
        }

        val error = report.exceptionOrNull()
        // Cancellation is neither logged nor used to change state. For other failures, the id is
        // cleared only if the same year is still selected.
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                report.onFailure {
                    if (state.selectedYear == year) {
                        state = state.copy(currentReportId = null)
                    }
                }
            }
        }
    }

    fun onSuggestSelected(suggest: AddressAutocomplete) {
        state = state.copy(address = suggest.rawValue)
    }

    fun onBackClicked() {
        post(NdflReportViewEvent.OnBack)
    }

    fun onSearchAddressClick() {
        post(NdflReportViewEvent.ShowAddressSearcher(state.address))
    }

    fun onDownloadClick() {
        // Without a report id for the selected year, the click does nothing.
        val currentReportId = state.currentReportId ?: return

        launchIO {
            val result = runCatching { ndflDocumentsRepository.downloadReport(currentReportId) }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    post(NdflReportViewEvent.OpenPdf(it))
                }
            }

            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure {
                        // A failure without a message is shown as an empty string.
                        showErrorMessage(it.message ?: "")
                    }
                }
            }
        }
    }

    fun onOrderClick() {
        // Ordering needs a selected year. The address is read from state when the request is built
        // and read again when the success event is posted.
        val year = state.selectedYear ?: return

        launchIO {
            val result = runCatching {
                ndflDocumentsRepository.requestReport(
                    year,
                    state.address
                )
            }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    post(NdflReportViewEvent.ShowSuccess(year, state.address))
                }
            }

            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure {
                        showErrorMessage(it.message ?: "")
                    }
                }
            }
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        // Only NdflReportsError triggers a reload here; every action is first passed to the base
        // class.
        when (action) {
            is NdflReportsError -> load()
        }
    }

    // Years from the one before the period's end down to its start, newest first
    internal fun DatePeriod.createYearsList(): List<Int> {
        // When from.year equals to.year the range is empty, and no year can be picked. When
        // to.year is one above from.year, exactly one year results, which load() then selects.
        return (to.year - 1 downTo from.year).toList()
    }

    /**
     * Because init comes after all property declarations, _viewState and the repositories are set
     * before load() starts.
     */
    init {
        load()
    }
}
