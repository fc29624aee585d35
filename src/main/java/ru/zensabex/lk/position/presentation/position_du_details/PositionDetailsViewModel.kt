/*
 * Drives a position details screen by loading the position once and fanning actions out to six
 * sub-view-models whose LiveData it re-exposes. In init every sub-view-model is registered before
 * loading starts, so the Refresh sent after a successful load reaches all of them. Tab switches
 * are handled here, updating the toolbar state and reporting to analytics. Every other action is
 * forwarded to each sub-view-model in a fixed order. When the view model is cleared, the chart
 * factory is asked to clear its note and position.
 */
package ru.zensabex.lk.position.presentation.position_du_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.analytics.PositionDetailsCommonAnalyticsParams
import ru.zensabex.lk.position.di.ChartViewModelFactory
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository
import ru.zensabex.lk.position.presentation.common.PositionDetailsTab
import ru.zensabex.lk.position.presentation.position_du_details.submodels.IndicatorsState
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionChartViewModel
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionIndicatorsViewModel
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionInfoViewModel
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionNoteChartViewModel
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionPurchaseViewModel
import ru.zensabex.lk.position.presentation.position_du_details.submodels.PositionStructuralNoteInfoViewModel
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.PositionChartState
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartState
import ru.zensabex.lk.position.presentation.position_du_details.views.portfolio.PositionInfoState
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.StructuralNoteInfoState
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger
import ru.zensabex.presentation.base.ComponentViewModel

/**
 * Defaults resolve dependencies through Koin's global accessor. The chartViewModel default calls
 * chartViewModelFactory, which works only because Kotlin defaults may refer to parameters declared
 * earlier, so the two must keep their order.
 */
internal class PositionDetailsViewModel(

    private val args: PositionDetailsArgs,
    private val errorLogger: ErrorLogger.Builder = KoinJavaComponent.get(ErrorLogger.Builder::class.java),
    private val repository: ClientContractPositionsRepository = KoinJavaComponent.get(ClientContractPositionsRepository::class.java),
    private val infoViewModel: PositionInfoViewModel = PositionInfoViewModel(args),
    private val structuralNoteInfoViewModel: PositionStructuralNoteInfoViewModel = PositionStructuralNoteInfoViewModel(
        args
    ),
    private val chartViewModelFactory: ChartViewModelFactory = KoinJavaComponent.get(ChartViewModelFactory::class.java),
    private val indicatorsViewModel: PositionIndicatorsViewModel = PositionIndicatorsViewModel(args),
    private val purchaseViewModel: PositionPurchaseViewModel = PositionPurchaseViewModel(args),
    private val chartViewModel: PositionChartViewModel = chartViewModelFactory.getPositionViewModel(args),
    private val noteChartViewModel: PositionNoteChartViewModel = PositionNoteChartViewModel(args),
    private val positionDetailsAnalyticsFlow: PositionDetailsAnalyticsFlow = KoinJavaComponent.get(PositionDetailsAnalyticsFlow::class.java)
) : ComponentViewModel<PositionDetailsViewEvent>() {

    /**
     * A new logger is built from the builder on every access.
     */
    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    private val _tabsState = MutableLiveData<PositionDuDetailsToolbarState>()
    /**
     * Because of distinctUntilChanged, observers get no update when an equal state is set again,
     * for example when the already active tab is selected a second time.
     */
    val tabsState: LiveData<PositionDuDetailsToolbarState> = _tabsState.distinctUntilChanged()

    val chartViewState: LiveData<PositionChartState> = chartViewModel.viewState
    val infoViewState: LiveData<PositionInfoState> = infoViewModel.viewState
    val indicatorsViewState: LiveData<IndicatorsState> = indicatorsViewModel.viewState
    val purchasesViewState: LiveData<Position> = purchaseViewModel.viewState
    val noteChartViewState: LiveData<NoteChartState> = noteChartViewModel.viewState
    val structuralNoteInfoViewState: LiveData<StructuralNoteInfoState> = structuralNoteInfoViewModel.viewState

    init {
        registerSubViewModel(infoViewModel)
        registerSubViewModel(structuralNoteInfoViewModel)
        registerSubViewModel(indicatorsViewModel)
        registerSubViewModel(chartViewModel)
        registerSubViewModel(noteChartViewModel)
        registerSubViewModel(purchaseViewModel)
        // This has to run after all the registrations, because its success path sends Refresh to
        // every sub-view-model.
        loadInitial()
    }

    /**
     * OnSwitchTab is consumed here and never reaches the sub-view-models. Every other action goes
     * to all of them.
     */
    fun action(action: PositionDetailsViewAction) {
        if(action is PositionDetailsViewAction.OnSwitchTab) {
            onTabChanged(action.tab)
        } else {
            internalAction(action)
        }
    }

    private fun internalAction(action: PositionDetailsViewAction) {
        infoViewModel.action(action)
        structuralNoteInfoViewModel.action(action)
        indicatorsViewModel.action(action)
        chartViewModel.action(action)
        noteChartViewModel.action(action)
        purchaseViewModel.action(action)
    }

    /**
     * runCatching captures any exception from the repository call, so a failed load reaches the
     * handling below instead of escaping the coroutine.
     */
    private fun loadInitial() = launchIO(true) {
        val result = runCatching {
            val position = repository.getPositionBy(args.contractId, args.date, args.assetId)

            val assetClass = args.assetClass
            // The middle tab depends on the asset class passed in args, not on the loaded
            // position. A structural note gives INFO, STRUCTURAL_NOTE_INDICATORS, PURCHASES, and
            // any other asset gives INFO, INDICATORS, PURCHASES.
            val tabs = listOf(
                PositionDetailsTab.INFO,
                if (assetClass.isStructuralNote) PositionDetailsTab.STRUCTURAL_NOTE_INDICATORS else PositionDetailsTab.INDICATORS,
                PositionDetailsTab.PURCHASES,
            )

            // No active tab is set here, so the initial selection comes from
            // PositionDuDetailsToolbarState itself. The subtitle is the name of the loaded
            // position's asset class.
            PositionDuDetailsToolbarState(
                title = position.getTitle(),
                subtitle = position.assetClass.name,
                tabs = tabs
            )
        }
        // LiveData.value may only be set on the main thread, hence the switch. Refresh is sent
        // only after the toolbar state has been published.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                _tabsState.value = it
                internalAction(PositionDetailsViewAction.Refresh)
            }
        }
        // Cancellation is neither logged nor shown to the user. Any other failure is logged and
        // then produces an error message on the main thread.
        result.exceptionOrNull()?.apply {
            if(this !is CancellationException) {
                logError(this)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        showErrorMessage()
                    }
                }
            }
        }
    }

    private fun Position.getTitle(): String {
        return assetName
    }

    private fun onTabChanged(tab: PositionDetailsTab) {
        // If no toolbar state exists yet, for example before the initial load succeeds, the switch
        // is dropped and no analytics event is sent.
        _tabsState.value = _tabsState.value?.copy(activeTab = tab) ?: return
        // The currency comes from the info sub-view-model's current state and is null until that
        // state has been published.
        val commonParams = PositionDetailsCommonAnalyticsParams(args, infoViewState.value?.currency)
        positionDetailsAnalyticsFlow.onTabChanged(commonParams, tab)
    }

    override fun onCleared() {
        super.onCleared()
        chartViewModelFactory.clearNote()
        chartViewModelFactory.clearPosition()
    }
}
