/*
 * Loads the portfolio's currency breakdown for the filter's period end and currency, and exposes
 * it as LiveData state that starts at Loading. Construction starts the first load, and a retry of
 * a SimpleErrorAction starts another. Loading runs inside launchIO. Show states and error actions
 * are applied from main-dispatcher coroutines in viewModelScope.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.ProductStructureRepository
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioAssetsFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Both dependencies default to Koin lookups, so callers can pass their own repositories instead.
 */
class PortfolioAssetsViewModel(
    private val filterRepository: FilterRepository = KoinJavaComponent.get(FilterRepository::class.java),
    private val structureRepository: ProductStructureRepository =
        KoinJavaComponent.get(ProductStructureRepository::class.java)
) : BaseViewModel<PortfolioAnalyticsViewEvent>() {

    private val _viewState: NotNullMutableLiveData<PortfolioAssetsFieldState> =
        NotNullMutableLiveData(PortfolioAssetsFieldState.Loading)
    /**
     * Assigned only from main-dispatcher coroutines in loadAll.
     */
    private var state by _viewState.delegate()

    val viewState: LiveData<PortfolioAssetsFieldState> = _viewState

    init {
        loadAll()
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    /**
     * Only SimpleErrorAction restarts loading; other actions get just the base handling.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        if (action is SimpleErrorAction) {
            loadAll()
        }
    }

    private fun loadAll(): Job = launchIO {
        // postValue lets Loading be set from whatever thread launchIO runs on, and it replaces any
        // earlier Show.
        _viewState.postValue(PortfolioAssetsFieldState.Loading)
        // runCatching wraps both repository calls, so any failure, including cancellation, is
        // stored in result instead of being thrown.
        val result = runCatching {
            val filter = filterRepository.getFilter()

            structureRepository.getPortfolioStructure(
                filter.validPeriod.to,
                StructureType.CURRENCY,
                filter.currency.code
            )
        }

        // State updates are applied on the main thread
        viewModelScope.launch(Dispatchers.Main) {
            // On failure nothing is assigned here, so the state stays Loading until a retry.
            result.onSuccess { structure ->
                state = PortfolioAssetsFieldState.Show(
                    structure.currency.map { it.value to it.percent }
                )
            }
        }

        val e = result.exceptionOrNull()
        // Cancellation is neither logged nor shown. Every other failure is logged and raises
        // SimpleErrorAction, which onRetryAction turns back into loadAll.
        if (e != null && e !is CancellationException) {
            logError(e)
            viewModelScope.launch(Dispatchers.Main) {
                addErrorAction(SimpleErrorAction)
            }
        }
    }
}
