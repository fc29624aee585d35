/*
 * Runs a full-screen chart by delegating to an inner chart view model, which the factory builds
 * from the given arguments. Each screen action passed to action is translated into the matching
 * PositionDetailsViewAction for the inner model. The inner model's state is exposed unchanged as
 * positionViewState. The inner model's chart events are observed from construction, and only a
 * settings request is re-posted to the screen as a FullChartViewEvent.
 */
package ru.zensabex.lk.position.presentation.position_du_details.full_chart

import androidx.lifecycle.LiveData

import org.koin.java.KoinJavaComponent

import ru.zensabex.lk.position.di.ChartViewModelFactory
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.submodels.BasePositionChartViewModel
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.PositionChartState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel

class FullChartViewModel(
    args: FullChartArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val factory: ChartViewModelFactory = KoinJavaComponent.get(ChartViewModelFactory::class.java)
) : ComponentViewModel<FullChartViewEvent>() {

    /**
     * Created once per view model from args. Every forwarded action and the exposed state go
     * through this single instance.
     */
    private val positionViewModel: BasePositionChartViewModel = factory.getPositionViewModel(args)
    val positionViewState: LiveData<PositionChartState> = positionViewModel.viewState

    init {
        // observeForever needs no lifecycle owner, so inner events are received from construction,
        // independent of any screen lifecycle.
        positionViewModel.viewEvents.observeForever(::observePositionEvents)
    }

    /**
     * Each read builds a new logger from the injected builder, passing this view model.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    fun action(action: FullChartViewAction) {
        when (action) {
            is FullChartViewAction.OnSettingsClicked -> {
                positionViewModel.action(PositionDetailsViewAction.OnSettingsClicked)
            }
            is FullChartViewAction.SwitchCurrencyClicked -> {
                positionViewModel.action(PositionDetailsViewAction.OnSwitchChartCurrencyClicked)
            }
            is FullChartViewAction.HideFullScreen -> {
                // Posts its own event to the screen first, then tells the inner model that the
                // full chart was hidden.
                post(FullChartViewEvent.HideFullScreen)
                positionViewModel.action(PositionDetailsViewAction.OnHideFullChartClicked)
            }
            is FullChartViewAction.OnChartSettingsProductResult -> {}
            is FullChartViewAction.OnChartSettingsPositionResult -> {
                positionViewModel.action(PositionDetailsViewAction.OnChartSettingsResult(action.result))
            }
            is FullChartViewAction.OnChartClicked -> {
                positionViewModel.action(PositionDetailsViewAction.OnChartClicked(action.data))
            }
            is FullChartViewAction.OnPeriodChanged -> {
                positionViewModel.action(PositionDetailsViewAction.OnChartPeriodChanged(action.period))
            }
        }
    }

    /**
     * Only ShowChartSettings is handled: its args are passed through unchanged as
     * ShowPositionSettings. Every other chart event is dropped.
     */
    private fun observePositionEvents(event: PositionDetailsViewEvent.Chart) {
        if (event is PositionDetailsViewEvent.Chart.ShowChartSettings) {
            post(FullChartViewEvent.ShowPositionSettings(event.args))
        }
    }

}
