/*
 * Loads the flow chart for one ad id and exposes it as LiveData of FlowChartViewState. Loading
 * starts in init and runs again after a retry action. The interactor call runs through launchIO,
 * while the new state and any error action are posted back on the main dispatcher. A chart press
 * copies the state set by the last successful load, adding the pressed item.
 */
package ru.zensabex.lk.presale.presentation.warning.bottom_chart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.presale.domain.interactor.GetFlowChartInteractor
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class FlowChartViewModel(
    private val userFlow: PreSaleUserFlow,
    private val adsId: AdsId,
    private val module: PreSaleDiModule,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = module.errorLoggerBuilder,
    private val getFlowChartInteractor: GetFlowChartInteractor = module.getFlowChartInteractor,
) : BaseViewModel<Nothing>() {

    /**
     * A new logger is built from the builder every time this property is read.
     */
    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private val _viewState = MutableLiveData<FlowChartViewState>()
    private var state by _viewState.delegate()

    val viewState: LiveData<FlowChartViewState> = _viewState

    init {
        load()
    }

    fun onChartPressed(item: ChartOutputData) {
        state = state.copy(pressedItem = item)
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    private fun load() {
        launchIO(true) {
            // runCatching turns any thrown exception, cancellation included, into a failed Result,
            // so the code below decides what to report.
            val result = runCatching { getFlowChartInteractor(adsId) }
            // State updates happen on the main thread
            viewModelScope.launch(Dispatchers.Main) {
                // On failure getOrNull returns null, so the previous state stays as it was.
                result.getOrNull()?.let { (product, history) ->
                    state = FlowChartViewState(
                        productName = product.displayName,
                        history = history,
                    )
                }
            }
            val error = result.exceptionOrNull()
            // Cancellation is neither logged nor shown to the user as an error.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { addErrorAction(SimpleErrorAction) }
                }
            }
        }
    }
}
