/*
 * Loads and holds the detail screen state for one client product, the one given by the
 * constructor's specProductId. Loading starts when the view model is built, and the state is
 * published through detailsViewState. The view sends DetailsAction values to processAction, which
 * either copies the current state with an expansion or filter field changed, or posts a
 * DetailsEvent carrying navigation arguments built from that state. Most actions read
 * _viewState.value and stop on null, so they do nothing until a load has succeeded. A retry with
 * DetailsError runs loadAll again, which replaces the whole state and resets expansion and chip
 * choices to their defaults.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.utils.addOrRemove
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductDetailsInteractorV3
import ru.zensabex.lk.navigation.args.DividendCalendarArgs
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs.NewFundDetailsArgs
import ru.zensabex.lk.position.domain.model.assets.PositionShort
import ru.zensabex.lk.position.presentation.position_structure_details.PositionStructureDetailsArgs
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.DetailsEvent
import ru.zensabex.lk.presentation.details.states.ClientProductDetailsStateV3
import ru.zensabex.lk.presentation.details.states.DuFilterItem
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * The interactor and analytics default to Koin lookups, so callers only need to pass
 * specProductId; other instances can be passed in place of the defaults.
 */
class ClientProductDetailsViewModelV3(
    private val specProductId: SpecProductId,
    private val interactor: GetClientProductDetailsInteractorV3 =
        KoinJavaComponent.get(GetClientProductDetailsInteractorV3::class.java),
    private val analytics: ProductDetailsAnalyticsFlow =
        KoinJavaComponent.get(ProductDetailsAnalyticsFlow::class.java)
) : BaseViewModel<DetailsEvent>() {

    /**
     * Written only through value assignment, which LiveData requires on the main thread; loadAll
     * switches to Dispatchers.Main before it writes here.
     */
    private val _viewState = MutableLiveData<ClientProductDetailsStateV3>()
    val detailsViewState: LiveData<ClientProductDetailsStateV3> = _viewState

    init {
        // Loading starts at construction, so the view gets state without having to request it.
        loadAll()
    }

    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Any other ErrorAction only gets the base handling; DetailsError is the one that triggers
        // a full reload.
        if (action is DetailsError) {
            loadAll()
        }
    }

    fun processAction(action: DetailsAction) {
        when (action) {
            is DetailsAction.OnPositionClicked -> {
                _viewState.value?.shortClientProduct?.let {
                    analytics.afCabinetProductYieldClick(it.analyticsProduct)
                    // The analytics click is sent for both kinds of id, but only a Fund id leads
                    // to a screen; a Contract id posts no event.
                    when (val specId = it.specProductId) {
                        is SpecProductId.Contract -> Unit
                        is SpecProductId.Fund -> {
                            // The elvis with return@let leaves only this let block, so if there is
                            // no product, no event is posted and processAction returns normally.
                            val args = NewFundDetailsArgs(
                                product = _viewState.value?.shortClientProduct
                                    ?: return@let,
                                fundId = specId.fundId.value
                            )
                            post(DetailsEvent.ShowFundPosition(args))
                        }
                    }
                }
            }
            is DetailsAction.DividendsClicked -> {
                _viewState.value?.shortClientProduct?.let {
                    analytics.afCabinetProductDividendsClick(it.analyticsProduct)
                    // The qualified this selects the view model's constructor id rather than the
                    // product's id, and the calendar receives it as a one-element list.
                    val args = DividendCalendarArgs(listOf(this@ClientProductDetailsViewModelV3.specProductId))
                    post(DetailsEvent.ShowDividendsCalendar(args))
                }
            }
            is DetailsAction.PositionStructureClicked -> {
                // If the structure has no assetId, or no state is loaded, processAction returns
                // without posting an event.
                val assetId = action.structure.assetId ?: return
                val args = PositionStructureDetailsArgs(
                    assetId = assetId.id,
                    type = action.type,
                    name = action.structure.name,
                    product = _viewState.value?.shortClientProduct ?: return
                )
                post(DetailsEvent.ShowFundPositionStructure(args))
            }
            is DetailsAction.OnExpandClicked -> {
                _viewState.value?.let {
                    // This check feeds the analytics flag: if type A is already in the set,
                    // isExpanded is true and analytics receives false; after that, the set goes
                    // through addOrRemove with A.
                    val isExpanded = it.expandedStructure.contains(action.assets.type)
                    analytics.afCabinetProductStructureExtraClick(it.shortClientProduct.analyticsProduct, action.assets.type, !isExpanded)
                    _viewState.value = it.copy(expandedStructure = it.expandedStructure.addOrRemove(action.assets.type))
                }
            }
            is DetailsAction.OnBlockedExpandClicked -> {
                _viewState.value?.let {
                    // The blocked flags are plain booleans that flip on each click, with no
                    // analytics call.
                    _viewState.value = it.copy(expandedBlocked = !it.expandedBlocked)
                }
            }
            is DetailsAction.OnBlockedMoreExpandClicked -> {
                _viewState.value?.let {
                    _viewState.value = it.copy(expandedMoreBlocked = !it.expandedMoreBlocked)
                }
            }
            is DetailsAction.OnExpandHeaderClicked -> {
                _viewState.value?.let {
                    val isExpanded = it.expandedHeaderStructure.contains(action.assets.type)
                    analytics.afCabinetProductStructureClick(it.shortClientProduct.analyticsProduct, action.assets.type, !isExpanded)
                    _viewState.value = it.copy(expandedHeaderStructure = it.expandedHeaderStructure.addOrRemove(action.assets.type))
                }
            }
            is DetailsAction.OnDisclaimerClicked -> {
                showDisclaimer()
            }
            is DetailsAction.OnCashFlowClicked -> {
                _viewState.value?.cashFlowInfo?.let {
                    post(DetailsEvent.ShowCashFlowBottom(it))
                }
            }
            is DetailsAction.OnPositionDuClicked -> {
                if (_viewState.value == null) return
                showPositionDetails(action.position)
            }
            is DetailsAction.OnExpandDuClicked -> {
                _viewState.value?.let {
                    // DU groups are tracked by name, and loadAll starts with every group name
                    // already in this set.
                    _viewState.value = it.copy(expandedDuPositions = it.expandedDuPositions.addOrRemove(action.group.name))
                }
            }
            is DetailsAction.OnChipsDuClicked -> {
                _viewState.value?.let {
                    // A chip click only records action.item; the set of chips that can be chosen
                    // is fixed in loadAll.
                    analytics.afCabinetProductStructureTabChange(it.shortClientProduct.analyticsProduct, action.item)
                    _viewState.value = it.copy(selectedDuFilter = action.item)
                }
            }
        }
    }

    private fun showPositionDetails(position: PositionShort) {
        // The structural-note flag is checked first, so a class with both flags goes to
        // showStructuralNote. A class with neither flag posts no navigation but still sends the
        // analytics click below.
        when {
            position.assetClass.isStructuralNote -> {
                showStructuralNote(position)
            }
            position.assetClass.showPositionDetails -> {
                showPosition(position)
            }
            else -> Unit
        }
        // A missing asset id or ISIN is reported to analytics as an empty string.
        _viewState.value?.shortClientProduct?.let {
            analytics.afCabinetProductInstrumentsClick(
                product = it.analyticsProduct,
                assetId = position.assetId?.id?.toString() ?: "",
                isin = position.assetIsin ?: "",
                assetName = position.assetName
            )
        }
    }

    private fun showStructuralNote(position: PositionShort) {
        // Each guard stops without a message or event: missing state, missing DU positions,
        // missing displayDateTo, no contract id from safeContractId, or no asset id.
        val state = _viewState.value ?: return
        val du = state.duPositions ?: return
        val date = du.displayDateTo ?: return

        val args = PositionDetailsArgs(
            contractId = specProductId.safeContractId?.value ?: return,
            product = state.shortClientProduct.analyticsProduct,
            assetId = position.assetId?.id ?: return,
            assetIsin = position.assetIsin,
            assetClass = position.assetClass,
            assetName = position.assetName,
            date = date
        )
        post(DetailsEvent.ShowPositionDetails(args))
    }

    private fun showPosition(position: PositionShort) {
        // Runs the same chain of guards as showStructuralNote and builds the same
        // PositionDetailsArgs shape, with the DU display date as the date.
        val state = _viewState.value ?: return
        val du = state.duPositions ?: return
        val date = du.displayDateTo ?: return

        val args = PositionDetailsArgs(
            contractId = specProductId.safeContractId?.value ?: return,
            product = state.shortClientProduct.analyticsProduct,
            assetId = position.assetId?.id ?: return,
            assetIsin = position.assetIsin,
            assetClass = position.assetClass,
            assetName = position.assetName,
            date = date
        )
        post(DetailsEvent.ShowPositionDetails(args))
    }

    private fun showDisclaimer() {
        _viewState.value?.shortClientProduct?.let {
            // The disclaimer is chosen by the loaded product's productId, not by the constructor's
            // specProductId.
            val id = DisclaimerId.ClientProductDetail(it.productId)
            post(DetailsEvent.ShowDisclaimer(id))
        }
    }

    fun loadAll() = launchIO {
        // runCatching covers both the interactor call and the mapping below, so an exception from
        // either one ends up in the failure branch.
        val state = runCatching {
            val themeState = interactor(specProductId)
            // Only sections that have data get a filter chip
            val filterItems = listOfNotNull(
                DuFilterItem.STRUCTURE.takeIf { themeState.structure.isNotEmpty() },
                DuFilterItem.DuPositions.takeIf { themeState.duPositions != null },
            )
            // Defaults: every structure type starts expanded in the header, every DU group starts
            // expanded, and the first available chip is selected. For example, empty structure
            // with DU positions present gives filterItems [DuPositions]; with both missing the
            // list is empty and selection falls back to DuPositions.
            ClientProductDetailsStateV3(
                product = themeState.product,
                showFundPosition = themeState.showFundPosition,
                showDividends = themeState.showDividends,
                cashFlowInfo = themeState.cashFlowOperations,
                structure = themeState.structure,
                expandedHeaderStructure = themeState.structure.map { it.type }.toSet(),
                duPositions = themeState.duPositions,
                expandedDuPositions = themeState.duPositions?.assetClassGroups?.map { it.name }?.toSet() ?: setOf(),
                duFilterItems = filterItems,
                selectedDuFilter = filterItems.firstOrNull() ?: DuFilterItem.DuPositions
            )
        }

        // The result is built in the launchIO coroutine, then switched to the main dispatcher
        // because LiveData value assignment requires the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            state.onSuccess { _viewState.value = it }
        }
        // Failures go to onFailureError with DetailsError, the same action that onRetryAction
        // answers by calling loadAll again.
        state.onFailureError(DetailsError)
    }

}
