/*
 * Builds the structural-note chart state from the note's barrier join info and then edits it in
 * response to line, period, zoom and custom-date actions. Windows are counted in days: showPoints
 * is how many days are visible, and skipPoints is how many days from the start of the valid period
 * are skipped. The state is passed through chartViewModelFactory so that the embedded chart and
 * the full-screen chart hand it to each other. It is stored before the full chart is shown or on
 * navigating back, and loadAll consumes a stored state instead of loading. Assets that are not
 * structural notes never load.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import org.joda.time.Days
import org.joda.time.LocalDate
import kotlin.math.abs
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.di.ChartViewModelFactory
import ru.zensabex.lk.position.domain.model.note.StructuralNoteJoinInfo
import ru.zensabex.lk.position.domain.model.note.StructuralNotePeriod
import ru.zensabex.lk.position.domain.repository.AssetNoteRepository
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.PositionNoteChartInfoError
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartState
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.NoteFilterItem
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.getEquityOrdered
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Возвращает по модулю число дней между этой датой и датой [other]
 */
internal fun LocalDate.daysBetween(other: LocalDate): Int {
    // Because of abs the order of the dates does not matter: two dates 10 days apart give 10
    // either way.
    return abs(Days.daysBetween(this, other).days)
}

/**
 * Модель описывает интерфейс для расчета графика структурной ноты
 */
internal class PositionNoteChartViewModel(
    private val args: PositionDetailsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val noteRepository: AssetNoteRepository = KoinJavaComponent.get(AssetNoteRepository::class.java),
    private val chartViewModelFactory: ChartViewModelFactory = KoinJavaComponent.get(ChartViewModelFactory::class.java)
) : BaseViewModel<PositionDetailsViewEvent.NoteChartEvent>() {

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    private val _viewState = MutableLiveData<NoteChartState>()
    private var state: NoteChartState by _viewState.delegate()
    /**
     * Emits only when the new state differs from the previous one.
     */
    val viewState: LiveData<NoteChartState> = _viewState.distinctUntilChanged()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only PositionNoteChartInfoError triggers a reload.
        when (action) {
            is PositionNoteChartInfoError -> loadAll()
            else -> Unit
        }
    }

    fun action(action: PositionDetailsViewAction) {
        when (action) {
            is PositionDetailsViewAction.Refresh -> loadAll()
            is PositionDetailsViewAction.OnNoteChartChangeLine -> changeLine(action.key)
            is PositionDetailsViewAction.OnNoteChartChangePeriod -> changePeriod(action.key)
            is PositionDetailsViewAction.OnZoomChanged -> onZoomChanged(action.currentVisiblePointsSize)
            is PositionDetailsViewAction.OnDateClicked -> showPickDate()
            is PositionDetailsViewAction.OnDateSelected -> processDates(action.datePeriod)
            is PositionDetailsViewAction.OnShowFullNoteChartClicked -> {
                // The current value, possibly null, is stored before the event is posted so that
                // the full-screen chart's loadAll can pick it up instead of reloading.
                chartViewModelFactory.setNoteChartState(_viewState.value)
                post(PositionDetailsViewEvent.NoteChartEvent.ShowFullNoteChart)
            }
            is PositionDetailsViewAction.OnHideFullNoteChartClicked -> navigateBack()
            is PositionDetailsViewAction.OnHideFullChartClicked -> navigateBack()
            is PositionDetailsViewAction.OnBackPressed -> navigateBack()
            else -> Unit
        }
    }

    private fun navigateBack() {
        chartViewModelFactory.setNoteChartState(_viewState.value)
        post(PositionDetailsViewEvent.NoteChartEvent.NavigateBack)
    }

    private fun loadAll() {
        // For assets that are not structural notes no state is ever set, and actions that read
        // state rely on it existing.
        if (!args.assetClass.isStructuralNote) return
        val cache = chartViewModelFactory.getNoteChartState()
        // A cached state is used once and then cleared, so the next loadAll goes to the
        // repository.
        if (cache != null) {
            _viewState.value = cache
            chartViewModelFactory.clearNote()
            return
        }
        launchIO {
            // Failures in createState, such as a missing barrier, are caught here along with
            // repository errors.
            val result = runCatching { createState(noteRepository.getStructuralNoteBarriersJoinInfo(args.contractId, args.assetId)) }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { state = it }
            }
            // Coroutine cancellation is neither logged nor turned into a retry action.
            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) addErrorAction(PositionNoteChartInfoError)
                }
            }
        }
    }

    //region ---------------- ZOOM ----------------
    private fun onZoomChanged(currentVisiblePointsSize: Int) {
        // A chip is selected only if its id equals the visible point count. Zooming to 90 points
        // with a 90-day chip selects it, while zooming to 75 clears the selection and keeps the
        // old showPoints.
        val currentChip = state.dateChips.find { it.id == currentVisiblePointsSize }
        val selectedChip = currentChip?.id?.let { id -> state.dateChips.find { it.id == id } }
        state = state.copy(
            selectedDateChip = selectedChip,
            showPoints = selectedChip?.id ?: state.showPoints
        )
    }
    //endregion

    //region ---------------- LINE ----------------
    private fun changeLine(id: Int) {
        // first throws when no line chip has this id.
        val chip = state.linesChips.first { it.id == id }
        val checked = state.selectedLinesChips
        // Toggles the chip: with {1, 3} selected, id 3 gives {1}, and id 2 gives {1, 3, 2}.
        val result = if (checked.contains(chip)) {
            val excluded = checked.filter { it.id != id }
            state.copy(selectedLinesChipsSet = excluded.toSet())
        } else {
            val updated = checked + chip
            state.copy(selectedLinesChipsSet = updated.toSet())
        }
        state = result
    }
    //endregion

    //region ---------------- PERIOD ----------------
    private fun changePeriod(cachePeriodId: Int?) {
        // A null or unknown id leaves the state unchanged.
        val chip = cachePeriodId?.let { id -> state.dateChips.find { it.id == id } }
        chip?.let {
            // With a valid period of 400 days and a 90-day chip, skip is 310 and 90 days are
            // shown, so the window ends at currentDate.
            val skip = calculateSkipPoints(state.validPeriod.from, state.currentDate, it.id)
            state = state.copy(
                redraw = state.redraw + 1,
                showPoints = it.id,
                selectedDateChip = it,
                skipPoints = skip
            )
        }
    }
    //endregion

    private fun createState(noteInfo: StructuralNoteJoinInfo): NoteChartState {
        val series = noteInfo.series.firstOrNull()
        // With no barrier this throws, and loadAll turns that into an error action.
        val anyBarrier = noteInfo.anyBarrier ?: error("нет series и всех барьеров ")
        // Without a series, the chart starts at the barrier's from date.
        val validFrom = series?.fromDate ?: anyBarrier.fromDate
        val currFrom = noteInfo.note.maxDate
        val allDays = validFrom.daysBetween(currFrom)
        val equityList = getEquityOrdered(noteInfo)

        val lines = equityList.map {
            NoteFilterItem(id = it.key, displayText = Text(it.title), color = it.color)
        }
        val linesChips = lines.toSet()
        // The line with id 2 starts unselected, and all other lines start selected.
        val selectedLines = linesChips.filter { it.id != 2 }.toSet()

        // Period chips keep the order of chartPeriods, and the first one is the default.
        val periods = noteInfo.chartPeriods.map { it.toChip(allDays) }
        val defaultPeriod = periods.firstOrNull()
        // Observation dates become day offsets from the chart start.
        val observationOrigins = noteInfo.observationDates.map { validFrom.daysBetween(it) }

        val areChartsAvailable = noteInfo.chartsAvailable && periods.isNotEmpty()

        // With allDays 500 and MONTH_3 first, the chart shows 90 and skips 410. With no periods it
        // shows 500, skips 0, and the charts are reported as unavailable.
        val forecastSkip = calculateSkipPoints(validFrom, currFrom, defaultPeriod?.id ?: allDays)
        return NoteChartState(
            areChartsAvailable,
            linesChipsSet = linesChips,
            selectedLinesChipsSet = selectedLines,
            selectedDateChip = defaultPeriod,
            dataDescription = equityList,
            specialDates = observationOrigins,
            showPoints = defaultPeriod?.id ?: allDays,
            skipPoints = forecastSkip,
            validPeriod = DatePeriod(from = validFrom, to = currFrom),
            currentDate = currFrom,
            dateChips = periods
        )
    }

    private fun StructuralNotePeriod.toChip(allDays: Int): NoteFilterItem = NoteFilterItem(getId(allDays), getText())

    /**
     * ALL spans the whole valid period, so its skip is always 0.
     */
    private fun StructuralNotePeriod.getId(allDays: Int): Int = when (this) {
        StructuralNotePeriod.MONTH_1 -> 30
        StructuralNotePeriod.MONTH_3 -> 90
        StructuralNotePeriod.MONTH_6 -> 180
        StructuralNotePeriod.YEAR_1 -> 365
        StructuralNotePeriod.YEAR_3 -> 1095
        StructuralNotePeriod.ALL -> allDays
    }

    private fun StructuralNotePeriod.getText(): Text = Text(
        when (this) {
            StructuralNotePeriod.MONTH_1 -> R.string.product_details_filter_days_30
            StructuralNotePeriod.MONTH_3 -> R.string.product_details_filter_days_90
            StructuralNotePeriod.MONTH_6 -> R.string.product_details_filter_days_180
            StructuralNotePeriod.YEAR_1 -> R.string.product_details_filter_days_year
            StructuralNotePeriod.YEAR_3 -> R.string.product_details_filter_days_year_3
            StructuralNotePeriod.ALL -> R.string.all
        }
    )

    private fun calculateSkipPoints(t0: LocalDate, currentDate: LocalDate, chipsSkip: Int): Int {
        val daysBetween = t0.daysBetween(currentDate)
        // Clamped at 0 when the chip is longer than the period: a 30-day period with a 365-day
        // chip skips 0.
        return max(0, daysBetween - chipsSkip)
    }

    private fun showPickDate() {
        // The picker is offered the valid period of the note.
        post(PositionDetailsViewEvent.NoteChartEvent.ShowPickDatesBottom(state.validPeriod))
    }

    private fun processDates(datePeriod: DatePeriod) {
        // offset is the absolute day count between the picked start and state.startDate. Clearing
        // selectedDateChip leaves no period chip highlighted for a custom range.
        val offset = datePeriod.from.daysBetween(state.startDate)
        val newState = state.copy(selectedDateChip = null, showPoints = datePeriod.daysBetween, skipPoints = offset)
        state = newState
    }
}
