/*
 * Loads chart data for one position details screen. Structural notes are skipped. For other
 * positions, launchIO fetches the position indicators and the per-currency position data from the
 * repository and builds a PositionChartState. On success, the main dispatcher stores that state
 * and only then asks for dynamics and profitability loads. On any failure other than cancellation,
 * it logs the error and posts PositionIndicatorsError on the main dispatcher.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.assets.AssetId
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository
import ru.zensabex.lk.position.presentation.position_du_details.PositionIndicatorsError
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.PositionChartState
import ru.zensabex.presentation.base.BaseViewModel

open class PositionChartViewModel(
    private val args: PositionDetailsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val repository: ClientContractPositionsRepository =
        KoinJavaComponent.get(ClientContractPositionsRepository::class.java),
) : BasePositionChartViewModel() {

    /**
     * A new logger is built on each access.
     */
    override val logger get() = errorLogger.build(this)

    override fun load() {
        // Structural notes return before any repository request is made.
        if (args.assetClass.isStructuralNote) return
        launchIO {
            // Both repository calls sit inside runCatching, so any throwable, cancellation
            // included, ends up in result instead of escaping launchIO.
            val result = runCatching {
                val assetId = args.assetId
                val info = repository.getPositionIndicators(assetId)
                val positionByState = repository.getPositionBy(args.contractId, args.date, args.assetId)
                // Both filters start from info.period, dynamicCurrency starts null, and the
                // currency choices are the keys of positionByCurrency.
                PositionChartState(
                    assetId = AssetId(assetId),
                    positionInfo = info,
                    chartBtnIsDynamics = true,
                    dynamicsFilter = getFilterState(info.navChartPeriods, info.period),
                    yieldFilter = getFilterState(info.ytmChartPeriods, info.period),
                    availableCurrencies = positionByState.positionByCurrency.keys.toList(),
                    dynamicCurrency = null,
                    averagePrices = makeAvailableAveragePrices(positionByState)
                )
            }
            viewModelScope.launch(Dispatchers.Main) {
                // On failure this block does nothing. On success, state is assigned before the two
                // follow-up loads run.
                result.onSuccess { state ->
                    this@PositionChartViewModel.state = state
                    loadDynamicsWithFilter()
                    loadProfitabilityWithFilter()
                }
            }
            result.exceptionOrNull()?.let { throwable ->
                if (throwable !is CancellationException) {
                    logError(throwable)
                    viewModelScope.launch(Dispatchers.Main) {
                        result.exceptionOrNull()?.let {
                            addErrorAction(PositionIndicatorsError)
                        }
                    }
                }
            }
        }
    }
}
