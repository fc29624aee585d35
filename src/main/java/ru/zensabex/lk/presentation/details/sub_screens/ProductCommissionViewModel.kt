/*
 * Loads a contract's grouped commissions and its short product, publishes them as one view state,
 * and turns list clicks into events. Loading starts in init and runs again on retry. Both
 * interactor calls sit in one block, so if either fails the state is left unchanged and an error
 * action is added instead. The detail flag stored in the state is later copied into group-click
 * events, so those clicks read whatever state was last published.
 */
package ru.zensabex.lk.presentation.details.sub_screens

import ru.zensabex.core.domain.model.product.ContractId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.get

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.product.GetProductCommissionsInteractor
import ru.zensabex.lk.domain.interactor.product.GetShortProductInteractor
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.domain.model.main.CommissionOperation
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ProductCommissionViewModel(
    private val args: ProductCommissionArgs,
    private val commissionsInteractor: GetProductCommissionsInteractor =
        get(GetProductCommissionsInteractor::class.java),
    private val shortProductInteractor: GetShortProductInteractor =
        get(GetShortProductInteractor::class.java)
) : BaseViewModel<ProductCommissionViewEvent>() {

    private val _viewState = MutableLiveData<ProductCommissionViewState>()
    val viewState: LiveData<ProductCommissionViewState> = _viewState

    init {
        load()
    }

    /**
     * A new logger is created on each access rather than cached.
     */
    override val logger: ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Runs the whole load again after the base class handles the action, so a successful retry
        // replaces the state.
        load()
    }

    private fun load() {
        launchIO(true) {
            runCatching {
                // The pair's first item is the grouped list; the second is whether operation
                // details may be opened.
                val pair = commissionsInteractor(args.contractId)

                val list = pair.first
                val isShowDetail = pair.second

                // The product is fetched only after the commissions call returns; args holds the
                // raw contract id, which is wrapped here.
                val product = shortProductInteractor(SpecProductId.contract(ContractId(args.contractId)))

                ProductCommissionViewState(
                    product = product,
                    list = list.toImmutableList(),
                    isShowDetail = isShowDetail
                )
            }.onSuccess {
                // LiveData.value must be set on the main thread, hence the switch to
                // Dispatchers.Main.
                viewModelScope.launch(Dispatchers.Main) {
                    _viewState.value = it
                }
            }.onFailure {
                // Cancellation is not reported as an error
                if (it !is CancellationException) {
                    logError(it)

                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }

    fun onCommissionDetailClick(operation: CommissionOperation) {
        // An operation without a SpectreId cannot build a detail event, so the click is ignored.
        if (operation.spectreId == null) return

        post(
            ProductCommissionViewEvent.ShowCommissionDetail(
                contractId = operation.contractId,
                spectreId = operation.spectreId,
                date = operation.date,
                feeType = operation.type
            )
        )
    }

    fun onCommissionClicked(operations: CommissionGroupedOperations) {
        // Before the first successful load there is no state, so details default to hidden.
        val isShowDetail = viewState.value?.isShowDetail ?: false
        post(ProductCommissionViewEvent.ShowCommissionOperations(operations, isShowDetail))
    }
}
