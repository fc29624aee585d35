/*
 * Builds a product detail screen from seven sub-view-models, each created by default from the same
 * args, and re-exposes their LiveData states to the view. Incoming actions are routed by type to
 * the matching sub-model, and only Refresh and SilentRefresh are handled here. Two timestamps read
 * from DataActualityRepository at construction act as a change check: silentRefresh reloads only
 * when the repository's value differs from the stored one. Product details and the deduction
 * sub-model are tracked by separate timestamps and reload independently.
 */
package ru.zensabex.lk.presentation.details

import androidx.lifecycle.LiveData

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.history.presentation.main.HistoryMainViewState
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartViewModelStore
import ru.zensabex.lk.presentation.details.states.ClientProductAboutStateV3
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.presentation.details.states.ClientProductDetailsStateV3
import ru.zensabex.lk.presentation.details.states.ClientProductOtherStateV3
import ru.zensabex.lk.presentation.details.states.ClientProductToolbarStateV3
import ru.zensabex.lk.presentation.details.states.DeductionState
import ru.zensabex.lk.presentation.details.submodels.ClientProductAboutViewModelV3
import ru.zensabex.lk.presentation.details.submodels.ClientProductChartViewModelV3
import ru.zensabex.lk.presentation.details.submodels.ClientProductDetailsViewModelV3
import ru.zensabex.lk.presentation.details.submodels.ClientProductHistoryViewModelV3
import ru.zensabex.lk.presentation.details.submodels.ClientProductOtherViewModelV3
import ru.zensabex.lk.presentation.details.submodels.ClientProductToolbarViewModelV3
import ru.zensabex.lk.presentation.details.submodels.DetailsDeductionViewModelV3
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel

/**
 * Each sub-model defaults to a new instance built from args or args.id, and the repository
 * defaults to a Koin lookup, so a caller may pass only args.
 */
class ClientProductDetailViewModelV3(
    private val args: ClientProductDetailArgs,
    private val toolbarViewModel: ClientProductToolbarViewModelV3 =
        ClientProductToolbarViewModelV3(
            args.id
        ),
    private val detailsViewModel: ClientProductDetailsViewModelV3 =
        ClientProductDetailsViewModelV3(
            args.id
        ),
    private val chartViewModel: ClientProductChartViewModelV3 =
        ClientProductChartViewModelV3(
            args
        ),
    private val aboutViewModel: ClientProductAboutViewModelV3 =
        ClientProductAboutViewModelV3(
            args.id
        ),
    private val detailsDeductionViewModel: DetailsDeductionViewModelV3 =
        DetailsDeductionViewModelV3(
            args
        ),
    private val historyViewModel: ClientProductHistoryViewModelV3 =
        ClientProductHistoryViewModelV3(
            args.id
        ),
    private val otherViewModel: ClientProductOtherViewModelV3 =
        ClientProductOtherViewModelV3(
            args
        ),
    private val dataActualityRepository: DataActualityRepository =
        KoinJavaComponent.get(DataActualityRepository::class.java)
) : ComponentViewModel<ProductDetailViewEventV3>() {

    /**
     * This is a getter, so createErrorLogger() runs on every access rather than once.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * These hold the sub-models' own LiveData references captured at construction, so observers of
     * this class see every value the sub-models post.
     */
    val toolbarViewState: LiveData<ClientProductToolbarStateV3> = toolbarViewModel.viewState
    val detailsViewState: LiveData<ClientProductDetailsStateV3> = detailsViewModel.detailsViewState
    val aboutViewState: LiveData<ClientProductAboutStateV3> = aboutViewModel.aboutViewState
    val historyViewState: LiveData<HistoryMainViewState> = historyViewModel.viewState
    val otherViewState: LiveData<ClientProductOtherStateV3> = otherViewModel.viewState
    val chartViewState: LiveData<ClientProductChartStateV3> = chartViewModel.viewState
    val detailsDeductionViewState: LiveData<DeductionState> = detailsDeductionViewModel.viewState

    /**
     * Holds the product-details timestamp last seen. Because it is set at construction, the first
     * silentRefresh reloads nothing unless the repository value has changed since then.
     */
    private var prevTs = dataActualityRepository.getProductDetailsTs()

    /**
     * Holds the IIS documents timestamp last seen, and only silentRefresh updates it.
     */
    private var iisDocumentsTs = dataActualityRepository.getIisDocumentsTs()

    /**
     * All seven sub-models are registered with the ComponentViewModel base, so a new sub-model
     * needs a line here as well as a constructor parameter.
     */
    init {
        registerSubViewModel(toolbarViewModel)
        registerSubViewModel(historyViewModel)
        registerSubViewModel(otherViewModel)
        registerSubViewModel(aboutViewModel)
        registerSubViewModel(detailsViewModel)
        registerSubViewModel(chartViewModel)
        registerSubViewModel(detailsDeductionViewModel)
    }

    /**
     * Base cleanup runs first, then the shared FullChartViewModelStore is cleared when this view
     * model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        FullChartViewModelStore.clear()
    }

    /**
     * Dispatches on the action subtype, and each delegating branch passes the action object itself
     * to that sub-model's processAction.
     */
    fun action(action: ClientProductDetailViewActionV3) {
        when (action) {
            is ClientProductDetailViewActionV3.Refresh -> refreshData()
            is ClientProductDetailViewActionV3.SilentRefresh -> silentRefresh()
            is ClientProductDetailViewActionV3.ToolbarAction -> toolbarViewModel.processAction(
                action
            )
            is ClientProductDetailViewActionV3.HistoryAction -> historyViewModel.processAction(
                action
            )
            is ClientProductDetailViewActionV3.DetailsAction -> detailsViewModel.processAction(
                action
            )
            is ClientProductDetailViewActionV3.AboutAction -> aboutViewModel.processAction(action)
            is ClientProductDetailViewActionV3.ChartAction -> chartViewModel.processAction(action)
            is ClientProductDetailViewActionV3.OtherAction -> otherViewModel.processAction(action)
            is ClientProductDetailViewActionV3.Deduction -> detailsDeductionViewModel.processAction(
                action
            )
        }
    }

    /**
     * The two checks are independent, so one call may trigger both reloads. For example, if prevTs
     * is 100 and the repository reports 120, refreshData runs and stores 120, and a second call
     * that still sees 120 does nothing.
     */
    private fun silentRefresh() {
        if (dataActualityRepository.getProductDetailsTs() != prevTs) {
            refreshData()
        }
        if (dataActualityRepository.getIisDocumentsTs() != iisDocumentsTs) {
            // The new value is stored before reloading, so a repeated call with the same timestamp
            // does not reload the deduction again.
            iisDocumentsTs = dataActualityRepository.getIisDocumentsTs()
            detailsDeductionViewModel.reloadDeduction()
        }
    }

    /**
     * Reloads six sub-models but not the deduction one, which reloads only through the IIS
     * timestamp check in silentRefresh, and it leaves iisDocumentsTs unchanged.
     */
    private fun refreshData() {
        // This is recorded before the loads start, so the next silentRefresh compares against the
        // value current at this refresh.
        prevTs = dataActualityRepository.getProductDetailsTs()
        toolbarViewModel.loadAll()

        detailsViewModel.loadAll()

        aboutViewModel.loadAll()
        historyViewModel.loadAll()

        otherViewModel.loadAll()

        chartViewModel.loadAll()
    }
}
