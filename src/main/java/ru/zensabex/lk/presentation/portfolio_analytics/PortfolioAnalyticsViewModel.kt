package ru.zensabex.lk.presentation.portfolio_analytics

import androidx.lifecycle.LiveData
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.chart.full_chart.FullChartViewModelStore
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioAssetsFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioStructureFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioAssetsViewModel
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioChartListener
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioChartViewModel
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioIdeasViewModel
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioStructureViewModel
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel

/**
 * Вью модель аналитики портфеля.
 *
 * @property chartViewModel Вью модель для графика портфеля.
 * @property structureViewModel Вью модель для структуры портфеля.
 * @property ideasViewModel Вью модель для описания идей портфеля.
 * @property assetsViewModel Вью модель для списка активов портфеля.
 */
class PortfolioAnalyticsViewModel(
    args: PortfolioAnalyticsArgs,
    private val chartViewModel: PortfolioChartViewModel = FullChartViewModelStore.getAnalyticsViewModel(),
    private val structureViewModel: PortfolioStructureViewModel = PortfolioStructureViewModel(),
    private val ideasViewModel: PortfolioIdeasViewModel = PortfolioIdeasViewModel(),
    private val assetsViewModel: PortfolioAssetsViewModel = PortfolioAssetsViewModel()
) : ComponentViewModel<PortfolioAnalyticsViewEvent>() {

    /** Состояние поля с графиком портфеля. */
    val chartViewState: LiveData<PortfolioChartFieldState> = chartViewModel.viewState

    /** Состояние поля с активами портфеля. */
    val assetsViewState: LiveData<PortfolioAssetsFieldState> = assetsViewModel.viewState

    /** Состояние поля со структурой портфеля. */
    val structureViewState: LiveData<PortfolioStructureFieldState> = structureViewModel.viewState

    /** Состояние поля с описанием идей к портфелю. */
    val ideasViewState: LiveData<IdeasFieldState> = ideasViewModel.viewState

    /** Листенер графика портфеля. */
    val chartListener: PortfolioChartListener = chartViewModel

    /**
     * All four sub view models are registered here, including the chart one, which by default
     * comes from FullChartViewModelStore rather than being created locally.
     */
    init {
        registerSubViewModel(chartViewModel)
        registerSubViewModel(assetsViewModel)
        registerSubViewModel(structureViewModel)
        registerSubViewModel(ideasViewModel)
    }

    /**
     * The getter runs on every read, so each access builds a new logger instead of reusing one.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /** Передает во вью модель экшен для обработки. */
    fun action(action: PortfolioAnalyticsViewAction) {
        // Actions are routed by their type to the matching sub view model. The assets view model
        // gets no actions here; only its state is exposed.
        when (action) {
            is PortfolioAnalyticsViewAction.Chart -> chartViewModel.action(action)
            is PortfolioAnalyticsViewAction.Structure -> structureViewModel.action(action)
            is PortfolioAnalyticsViewAction.IdeasAction -> ideasViewModel.action(action)
        }
    }

    /**
     * The default chart view model is taken from FullChartViewModelStore, so the store is cleared
     * together with this view model.
     */
    override fun onCleared() {
        super.onCleared()
        FullChartViewModelStore.clear()
    }
}
