/*
 * Keeps the picker's selection, seeded from the arguments, and changes it only by replacing the
 * whole state with a copy, so viewState observers see each new selection. Toggle methods add or
 * remove ids in the selected set. In single-select mode a pick replaces the set and closes at
 * once. Closing posts an event carrying the current ids.
 */
package ru.zensabex.feature.reports.presentation.pick_products

import androidx.lifecycle.LiveData
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class PickProductsViewModel(
    args: PickProductsArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java)
) : BaseViewModel<PickProductsViewEvent>() {

    private val _viewState: NotNullMutableLiveData<PickProductsViewState> =
        NotNullMutableLiveData(
            PickProductsViewState(
                funds = args.funds,
                contracts = args.contracts,
                iis = args.iis,
                unavailableProducts = args.unavailableProducts,
                selectedProductIds = args.selectedProductIds,
                singleSelect = args.singleSelect
            )
        )

    /**
     * Backed by _viewState through delegate(). The methods below only reassign it with copies and
     * never change the sets in place.
     */
    private var state: PickProductsViewState by _viewState.delegate()

    val viewState: LiveData<PickProductsViewState> = _viewState

    /**
     * A new logger is built on every access, bound to this view model.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun onClose() {
        post(PickProductsViewEvent.Close(state.selectedProductIds))
    }

    fun selectProduct(product: SpecProductId) {
        if (state.singleSelect) {
            toggleSingleProduct(product)
            onClose()
        } else {
            toggleProduct(product)
        }
    }

    fun toggleAllFunds() {
        toggleAllProducts(state.funds.map { it.specProductId })
    }

    fun toggleAllContracts() {
        toggleAllProducts(state.contracts.map { it.specProductId })
    }

    fun toggleAllIis() {
        toggleAllProducts(state.iis.map { it.specProductId })
    }

    /**
     * This is all-or-nothing for one group: if every id is already selected, all are removed,
     * otherwise the missing ones are added. For example, with {A} selected the group [A, B] adds
     * B, and with {A, B} selected it removes both. An empty group counts as fully selected, so
     * nothing changes.
     */
    private fun toggleAllProducts(ids: List<SpecProductId>) {
        state =
            if (state.selectedProductIds.containsAll(ids)) {
                state.copy(
                    selectedProductIds = state.selectedProductIds - ids.toSet()
                )
            } else {
                state.copy(
                    selectedProductIds = state.selectedProductIds + ids.toSet()
                )
            }
    }

    fun contains(product: SpecProductId): Boolean =
        state.selectedProductIds.contains(product)

    private fun toggleProduct(product: SpecProductId) {
        val isContains = state.selectedProductIds.contains(product)
        state =
            if (isContains) {
                state.copy(
                    selectedProductIds = state.selectedProductIds - product
                )
            } else {
                state.copy(
                    selectedProductIds = state.selectedProductIds + product
                )
            }
    }

    /**
     * Discards any earlier picks, including several passed in through the arguments, leaving
     * exactly this one id.
     */
    private fun toggleSingleProduct(product: SpecProductId) {
        state =
            state.copy(
                selectedProductIds = setOf(product)
            )
    }
}
