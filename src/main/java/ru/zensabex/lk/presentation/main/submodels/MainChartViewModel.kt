/*
 * Holds the state of the main screen's chart block. On creation it reads the special config to
 * decide whether the chart is shown. On Refresh or a retry it loads the client chart through the
 * interactor. Each load runs inside launchIO, is wrapped in runCatching, and its outcome is
 * written to LiveData from a coroutine on the main dispatcher of viewModelScope. viewState carries
 * visibility and the chart field, and chartPressedState keeps the last pressed chart data.
 * Failures other than cancellation are logged and raised as a retryable ChartNewError.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.chart.GetClientChartInteractor
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.lk.presentation.main.view.states.ChartFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.ui.common.common_error.ErrorAction
import java.util.concurrent.CancellationException

class MainChartViewModel(
    private val chartInteractor: GetClientChartInteractor = KoinJavaComponent.get(GetClientChartInteractor::class.java),
    private val specialConfigRepository: SpecialConfigRepository = KoinJavaComponent.get(SpecialConfigRepository::class.java),
) : BaseViewModel<MainEvent>() {

    private val _viewState = MutableLiveData<MainChartState>()
    val viewState: LiveData<MainChartState> = _viewState

    /**
     * The getter calls createErrorLogger on every access instead of storing one logger.
     */
    override val logger: ErrorLogger get() = createErrorLogger()

    init {
        loadChartVisibility()
    }

    private fun loadChartVisibility() = launchIO {
        val result = runCatching {
            val specialConfig = specialConfigRepository.getSpecialConfig()
            specialConfig.showChart
        }
        // If no state exists yet, a new one is built with only showChart set; otherwise only
        // showChart is changed. A failed config read leaves the state as it was.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                _viewState.value = _viewState.value?.copy(showChart = it) ?: MainChartState(showChart = it)
            }
        }
    }

    /**
     * Starts at ChartOutputData.Empty, so observers get a value before any press.
     */
    private val _chartPressedState: NotNullMutableLiveData<ChartOutputData> = NotNullMutableLiveData(ChartOutputData.Empty)
    val chartPressedState: LiveData<ChartOutputData> = _chartPressedState

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only a retry of the chart error triggers a reload here; other actions get just the base
        // handling.
        when (action) {
            is ChartNewError -> loadAll()
        }
    }

    fun action(action: MainAction.ChartAction) {
        when (action) {
            is MainAction.ChartAction.Refresh -> loadAll()
            is MainAction.ChartAction.ShowFullChart -> showFullChart()
            is MainAction.ChartAction.OnChartPressed -> {
                _chartPressedState.value = action.data
            }
        }
    }

    private fun showFullChart() = post(MainEvent.ShowFullChart)

    private fun loadAll() {
        // Loading is shown only when a state already exists; with a null state there is no loading
        // step and the result simply arrives.
        _viewState.value?.let { _viewState.value = it.copy(chartFieldState = ChartFieldState.Loading) }
        launchIO {
            val result = runCatching {
                val chartResult = chartInteractor.invoke()

                // A null interactor result hides the chart, giving MainChartState(showChart =
                // false) with its default chart field.
                return@runCatching if (chartResult != null) {
                    val (graphic, currency) = chartResult
                    MainChartState(
                        chartFieldState = ChartFieldState.Show(
                            history = graphic,
                            currency = currency,
                        ),
                        showChart = true,
                    )
                } else {
                    MainChartState(showChart = false)
                }
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    // The success result replaces the whole state, so it also overwrites the
                    // showChart value read from config.
                    _viewState.value = it
                }
            }
            result.onFailure { exception ->
                if (exception !is CancellationException) {
                    logError(exception)

                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            addErrorAction(ChartNewError)
                        }
                    }
                }
            }
        }
    }
}
