/*
 * Drives the report-creation screen: on creation it loads report options for args.code off the
 * main thread and turns them into a Shown state, which each later user action copies with one
 * field changed. Picker requests and the generation outcome reach the view as one-off
 * CreateReportViewEvent values through post, while the form itself lives in viewState. Every
 * public handler first casts state to Shown and returns otherwise, so input arriving while Loading
 * is dropped. Date, period and filter-chip edits go through the private update helpers, which
 * check against availablePeriod before storing.
 */
package ru.zensabex.feature.reports.presentation.create_report

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.domain.GetReportOptionsInteractor
import ru.zensabex.feature.reports.domain.model.ReportBlock
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Minimum length in days, counting both end dates, of a from-to period that isValidPeriod accepts.
 */
private const val DAYS_LIMIT: Int = 4



internal class CreateReportViewModel(
    private val args: CreateReportArgs,
    private val reportsRepository: ReportsRepository = KoinJavaComponent.get(ReportsRepository::class.java),
    private val reportOptionsInteractor: GetReportOptionsInteractor = KoinJavaComponent.get(GetReportOptionsInteractor::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java)
) : BaseViewModel<CreateReportViewEvent>() {

    /**
     * Starts as Loading, and only loadReportOptions replaces it with Shown, so until then every
     * handler below does nothing.
     */
    private val _viewState = NotNullMutableLiveData<CreateReportState>(CreateReportState.Loading)
    /**
     * Reading or assigning state goes through the delegate to _viewState, so each assignment is
     * what observers of viewState receive.
     */
    private var state: CreateReportState by _viewState.delegate()
    val viewState: LiveData<CreateReportState> = _viewState

    /**
     * A getter, so a new logger is built from the builder on each access.
     */
    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    init {
        loadReportOptions()
    }

    /**
     * After the base class handles the action, options are fetched again; a successful reload
     * builds a fresh Shown, dropping earlier selections.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadReportOptions()
    }

    private fun loadReportOptions() {
        launchIO {
            // Cancellation is passed over silently; any other failure is logged and surfaced as a
            // SimpleErrorAction, which onRetryAction answers by reloading.
            runCatching { reportOptionsInteractor(args.code) }
                .onSuccess {
                    // State and error actions are written from the main dispatcher rather than
                    // from the IO coroutine.
                    viewModelScope.launch(Dispatchers.Main) {
                        state = CreateReportState.Shown(
                            it.period,
                            it.type,
                            it.reportDashboard,
                            it.reportBlocks
                        )
                    }
                }
                .onFailure { throwable ->
                    if (throwable !is CancellationException) {
                        logError(throwable)
                        viewModelScope.launch(Dispatchers.Main) {
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
        }
    }

    fun showProductPicker() {
        val currentState = state as? CreateReportState.Shown ?: return
        // With nothing available to pick, no picker event is posted.
        if (currentState.availableProductIds.isEmpty()) return

        // Funds are offered only when the selection type allows funds; contracts and IIS both
        // depend on withContracts, so a type without it offers neither.
        post(
            CreateReportViewEvent.PickProducts(
                selectedProductIds = currentState.selectedProductIds,
                availableFunds = if (currentState.reportType.productSelectionType.withFunds) currentState.availableFunds else emptyList(),
                availableContracts = if (currentState.reportType.productSelectionType.withContracts) currentState.availableContracts else emptyList(),
                availableIis = if (currentState.reportType.productSelectionType.withContracts) currentState.availableIis else emptyList(),
                unavailableProducts = currentState.selectedUnavailableProductIds,
                singleSelect = currentState.isSingleSelect
            )
        )
    }

    fun onSelectAllProductsToggle() {
        val currentState = state as? CreateReportState.Shown ?: return
        // Sets the selection to every available id whatever was selected before, so calling it
        // twice still leaves all selected.
        state = currentState.copy(selectedProductIds = currentState.availableProductIds.toSet())
    }

    fun processProductsPicked(productIds: Set<SpecProductId>) {
        val currentState = state as? CreateReportState.Shown ?: return
        // The picker's result replaces the whole selection rather than merging with it.
        state = currentState.copy(selectedProductIds = productIds)
    }

    fun showCurrencyPicker() {
        val currentState = state as? CreateReportState.Shown ?: return
        post(
            CreateReportViewEvent.PickCurrency(
                selectedCurrency = currentState.selectedCurrency,
                availableCurrencies = currentState.reportType.currencies
            )
        )
    }

    fun processCurrencyPicked(currency: Currency) {
        val currentState = state as? CreateReportState.Shown ?: return
        state = currentState.copy(selectedCurrency = currency)
    }

    fun onReportBlockToggle(reportBlock: ReportBlock) {
        val currentState = state as? CreateReportState.Shown ?: return
        // A block already selected is removed, otherwise added, so repeated calls with the same
        // block alternate.
        state = currentState.copy(
            selectedReportBlocks = if (currentState.selectedReportBlocks.contains(reportBlock)) {
                currentState.selectedReportBlocks - reportBlock
            } else {
                currentState.selectedReportBlocks + reportBlock
            }
        )
    }

    fun onInputDate(date: LocalDate?) {
        val currentState = state as? CreateReportState.Shown ?: return
        updateDate(currentState, date)
    }

    fun onInputPeriod(period: DatePeriod?) {
        val currentState = state as? CreateReportState.Shown ?: return
        updatePeriod(currentState, period)
    }

    fun onChangeFilterPeriod(filterPeriod: ChartChips.ChipsInterval?) {
        val currentState = state as? CreateReportState.Shown ?: return
        updateFilterPeriod(currentState, filterPeriod)
    }

    fun processPeriodPicked(period: DatePeriod) {
        val currentState = state as? CreateReportState.Shown ?: return
        updatePeriod(currentState, period)
    }

    fun processDatePicked(date: LocalDate) {
        val currentState = state as? CreateReportState.Shown ?: return
        updateDate(currentState, date)
    }

    fun showDatePicker() {
        val currentState = state as? CreateReportState.Shown ?: return
        post(
            CreateReportViewEvent.PickDatePeriod(
                isPeriodToFrom = currentState.reportType.isPeriodToFrom,
                selectedPeriod = when (currentState.isSingleSelect) {
                    true -> currentState.selectedDate?.let { DatePeriod(it, it) }
                    false -> currentState.selectedPeriod
                },
                availablePeriod = currentState.availablePeriod
            )
        )
    }

    fun onGenerateReport() {
        val currentState = state as? CreateReportState.Shown ?: return
        // The report is built from the Shown captured at call time, so edits made while the
        // request runs are not included.
        launchIO(showProgress = true) {
            runCatching { reportsRepository.generateReport(currentState.getReport()) }
                .onSuccess {
                    viewModelScope.launch(Dispatchers.Main) {
                        post(CreateReportViewEvent.ReportRequested(isSuccess = true))
                    }
                }
                .onFailure { throwable ->
                    if (throwable !is CancellationException) {
                        logError(throwable)
                        viewModelScope.launch(Dispatchers.Main) {
                            post(CreateReportViewEvent.ReportRequested(isSuccess = false))
                        }
                    }
                }
        }
    }

    /**
     * A date outside availablePeriod is stored as null. It is checked as a one-day period with
     * isPeriodToFrom false, so neither the order check nor the days limit applies.
     */
    private fun updateDate(shown: CreateReportState.Shown, date: LocalDate?) {
        state = shown.copy(
            selectedDate = date
                ?.takeIf {
                    isValidPeriod(
                        period = DatePeriod(it, it),
                        availablePeriod = shown.availablePeriod,
                        isPeriodToFrom = false
                    )
                }
        )
    }

    private fun updatePeriod(shown: CreateReportState.Shown, period: DatePeriod?) {
        // A valid period clears the filter chip, which no longer describes the range; a null or
        // rejected period clears selectedPeriod but keeps the chip.
        state = if (period != null && isValidPeriod(period, shown.availablePeriod, isPeriodToFrom = true)) {
            shown.copy(selectedPeriod = period, selectedFilterPeriod = null)
        } else {
            shown.copy(selectedPeriod = null)
        }
    }

    private fun updateFilterPeriod(
        shown: CreateReportState.Shown,
        filterPeriods: ChartChips.ChipsInterval?
    ) {
        val newPeriod = filterPeriods?.period
        // When the chip or its period is null only the chip is cleared and selectedPeriod stays;
        // otherwise the chip's period is stored directly, without going through isValidPeriod.
        state = shown.takeIf { newPeriod == null }?.copy(selectedFilterPeriod = null) ?: shown.copy(
            selectedPeriod = newPeriod,
            selectedFilterPeriod = filterPeriods
        )
    }

    private fun isValidPeriod(
        period: DatePeriod,
        availablePeriod: DatePeriod,
        isPeriodToFrom: Boolean
    ): Boolean {
        return when {
            // A period outside availablePeriod, or a from-to period starting after its end, is
            // rejected without any message.
            !availablePeriod.isInclude(period) || (isPeriodToFrom && period.from.isAfter(period.to)) -> {
                false
            }

            // A from-to period must cover at least four calendar days
            isPeriodToFrom && period.daysBetween + 1 < DAYS_LIMIT -> {
                showErrorMessage(R.string.calendar_days_limit_error)
                false
            }
            else -> true
        }
    }
}
