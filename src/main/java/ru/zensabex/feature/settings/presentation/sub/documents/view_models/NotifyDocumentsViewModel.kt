package ru.zensabex.feature.settings.presentation.sub.documents.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.utils.replace
import ru.zensabex.data.settings.domain.NotifyDocumentsRepository
import ru.zensabex.data.settings.domain.model.NotifyDocument
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsAction
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsViewEvent
import ru.zensabex.feature.settings.presentation.sub.documents.notify.NotifyDocumentsViewState
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Page numbering starts at zero.
 */
private const val DEFAULT_PAGE_NUMBER = 0

class NotifyDocumentsViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val notifyDocumentsRepository: NotifyDocumentsRepository =
        KoinJavaComponent.get(NotifyDocumentsRepository::class.java),
    private val filterRepository: FilterRepository = KoinJavaComponent.get(FilterRepository::class.java),
) : BaseViewModel<SettingsDocumentsViewEvent>() {
    private val _viewState = MutableLiveData<NotifyDocumentsViewState>()
    private var state by delegate(_viewState)
    val viewState: LiveData<NotifyDocumentsViewState> = _viewState

    private val _searchText = NotNullMutableLiveData("")
    val searchText: LiveData<String> = _searchText

    /**
     * Bumped on every reload so responses to requests started before it are ignored.
     */
    private var loadGeneration = 0

    /**
     * A new logger is built on every access.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(vm = this)

    init {
        loadInitial()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Retrying reloads the current pageNumber, so a failed page is requested again rather than
        // skipped.
        when (action) {
            is NotifyDocumentsError -> loadNotifyDocuments()
            else -> Unit
        }
    }

    fun action(action: SettingsDocumentsAction.NotifyDocuments) {
        when (action) {
            is SettingsDocumentsAction.NotifyDocuments.OnPaginate -> onPaginate()
            is SettingsDocumentsAction.NotifyDocuments.OnInputChange -> onInputChange(str = action.str)
            is SettingsDocumentsAction.NotifyDocuments.OnChipsClicked -> onChipsClicked(period = action.period)
            is SettingsDocumentsAction.NotifyDocuments.OnNotifyDocumentClicked -> onDocumentPicked(notifyDocument = action.doc)
            is SettingsDocumentsAction.NotifyDocuments.SelectedCustomPeriod -> onCustomPeriodSelected(period = action.newPeriod)
            is SettingsDocumentsAction.NotifyDocuments.OnDownloadClicked -> download()
            else -> Unit
        }
    }

    private fun download() {
        val documents = state.pickedDocuments
        // Nothing is picked, so no request is made and no loader is shown.
        if (documents.isEmpty()) return
        launchIO(showProgress = true) {
            val result = runCatching {
                notifyDocumentsRepository.downloadDocuments(reports = documents)
            }
            // State and events are updated on the main thread; the request itself ran on the IO
            // dispatcher.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    // The file type is judged only by the URI suffix; anything not ending in "pdf"
                    // opens as a zip.
                    if (it.toString().endsWith("pdf")) {
                        post(event = SettingsDocumentsViewEvent.OpenPdf(uri = it))
                    } else {
                        post(event = SettingsDocumentsViewEvent.OpenZip(uri = it))
                    }
                }
            }
            result.exceptionOrNull()?.run {
                // Coroutine cancellation (the coroutines CancellationException is this type) is
                // neither logged nor shown as an error.
                if (this !is CancellationException) {
                    logError(error = this)
                    viewModelScope.launch(context = Dispatchers.Main) {
                        result.onFailure { showErrorMessage() }
                    }
                }
            }
        }
    }

    private fun onChipsClicked(period: NewDaysPeriod) {
        when (period) {
            is NewDaysPeriod.Calendar -> {
                post(
                    event = SettingsDocumentsViewEvent.ShowNotifyDocsPickPeriod(
                        maxPeriod = state.maxPeriod,
                        initialPeriod = period.selectedDatePeriod
                    )
                )
            }
            else -> if (period != state.selectedPeriod) {
                // The custom calendar chip loses its chosen range when another chip is selected
                val selectedCalendar =
                    (state.periods.find { it is NewDaysPeriod.Calendar } as? NewDaysPeriod.Calendar)
                        ?.copy(selectedDatePeriod = null)
                // filterNotNull keeps the chip list non-null, since selectedCalendar is null when
                // there is no calendar chip.
                val calendar = state.periods.replace(
                    newValue = selectedCalendar,
                    block = { it is NewDaysPeriod.Calendar }
                ).filterNotNull()
                state = state.copy(
                    periods = calendar,
                    selectedPeriod = period
                )
                reload()
            } else Unit
        }
    }

    private fun onCustomPeriodSelected(period: DatePeriod) {
        // Without a calendar chip the custom period is ignored and nothing reloads.
        val selectedCalendar =
            (state.periods.find { it is NewDaysPeriod.Calendar } as NewDaysPeriod.Calendar?)
                ?.copy(selectedDatePeriod = period)
                ?: return
        val calendar = state.periods.replace(
            newValue = selectedCalendar,
            block = { it is NewDaysPeriod.Calendar }
        )
        state = state.copy(
            periods = calendar,
            selectedPeriod = selectedCalendar
        )
        reload()
    }

    /**
     * Any filter change restarts at page 0 and clears picked documents, which may be absent from
     * the new results.
     */
    private fun reload() {
        state = state.copy(
            fieldLoading = true,
            documents = emptyMap(),
            pickedDocuments = emptyList(),
            pageNumber = 0,
            isLast = false
        )
        loadGeneration++
        loadNotifyDocuments()
    }

    private fun onInputChange(str: String) {
        // Same text again would restart paging for no change.
        if (str == _searchText.value) return
        _searchText.value = str
        reload()
    }

    private fun onDocumentPicked(notifyDocument: NotifyDocument) {
        val selected = state.pickedDocuments.toMutableList()
        // Clicking a document toggles it in the picked list.
        if (state.pickedDocuments.contains(notifyDocument).not()) {
            selected.add(notifyDocument)
        } else selected.remove(notifyDocument)
        state = state.copy(pickedDocuments = selected)
    }

    private fun loadInitial() {
        val period = filterRepository.getFilter().validPeriod
        // Years run newest first, e.g. 2019 to 2021 gives 2021, 2020, 2019.
        val years = (period.to.year downTo period.from.year).toList()
        val allDays = NewDaysPeriod.ALL(datePeriod = period)
        // Chip order is calendar, all days, then each year; "all days" starts selected.
        val list = mutableListOf<NewDaysPeriod>().apply {
            add(NewDaysPeriod.Calendar(maxDatePeriod = period, selectedDatePeriod = null))
            add(allDays)
            addAll(years.map { year -> NewDaysPeriod.Years(year = year) })
        }
        _viewState.value = NotifyDocumentsViewState(
            maxPeriod = period,
            periods = list,
            selectedPeriod = allDays,
            documents = emptyMap(),
            pickedDocuments = emptyList(),
            bottomLoading = true,
            pageNumber = 0,
            isLast = false,
            fieldLoading = false,
            paginateEnable = true
        )
        _searchText.value = ""
        reload()
    }

    private fun loadNotifyDocuments() {
        // Snapshot taken before the background call, so the request and the page number written
        // back both use the period and page from when it started.
        val currentState = state
        val generation = loadGeneration
        launchIO {
            val result = runCatching {
                notifyDocumentsRepository.getUserNotifyDocuments(
                    period = currentState.selectedDatePeriod,
                    searchString = _searchText.value,
                    pageNumber = currentState.pageNumber
                )
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    if (generation != loadGeneration) return@onSuccess
                    val currentDocs = state.documents
                    val docs = it.reports.groupBy { doc -> doc.reportDate }
                    // Pages merge by reportDate; for a date already present, the list from the new
                    // page is appended to the existing list for that key.
                    val allDocs = currentDocs + docs.mapValues { (date, list) -> currentDocs[date].orEmpty() + list }
                    state = state.copy(
                        documents = allDocs,
                        pageNumber = currentState.pageNumber,
                        isLast = it.isLastPage,
                        fieldLoading = false,
                        bottomLoading = false,
                        paginateEnable = it.isLastPage.not(),
                    )
                }
            }
            result.exceptionOrNull()?.run {
                if (this !is CancellationException) {
                    logError(error = this)
                    viewModelScope.launch(context = Dispatchers.Main) {
                        result.onFailure { addErrorAction(action = NotifyDocumentsError) }
                    }
                }
            }
        }
    }

    /**
     * canLoadMore is cleared at once so repeated scroll events cannot request the same page twice;
     * only a successful response sets it again.
     */
    private fun onPaginate() {
        state = state.copy(
            pageNumber = state.pageNumber + 1,
            paginateEnable = false,
            bottomLoading = true
        )
        loadNotifyDocuments()
    }
}
