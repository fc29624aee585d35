/*
 * Pages through a fund's management operations from the repository and exposes them as LiveData
 * state that starts at Loading. Construction requests page 0. Each later call to the public
 * loadNextOperations reads the current Data state, marks the last page as loading, requests the
 * next page number and appends the result to the operations already held. An empty first page
 * switches the state to Hidden. Failures other than cancellation are logged and reported on the
 * main thread without changing the state.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.management

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductManagement
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.GuestFundsRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

class FundManagementOperationsViewModel(
    private val fundId: Long,
    private val from: LocalDate,
    private val guestFundsRepository: GuestFundsRepository = KoinJavaComponent.get(GuestFundsRepository::class.java),
    private val analyticsV2: ShowcaseDetailsAnalyticsFlowV2 = KoinJavaComponent.get(ShowcaseDetailsAnalyticsFlowV2::class.java)
) : BaseViewModel<Nothing>() {

    private val _fundOperationsState = NotNullMutableLiveData<FundControlsState>(FundControlsState.Loading)
    val fundOperationsState: LiveData<FundControlsState> = _fundOperationsState
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        loadFirstPage()
    }

    private fun loadFirstPage() {
        loadNextOperations(0, emptyList())
    }

    fun loadNextOperations() {
        // Acts only in the Data state, so a call during Loading or Hidden returns without a
        // request.
        val data = _fundOperationsState.value as? FundControlsState.Data ?: return
        _fundOperationsState.value = data.copy(lastPageLoading = true)
        // For example, with pages 0 and 1 held (pageNumber 1), this requests page 2 and passes
        // both pages' operations to be appended.
        loadNextOperations(data.pageNumber + 1, data.allOperations)
    }

    private fun loadNextOperations(pageNumber: Int, prevOperations: List<ProductManagement>) {
        // Analytics fires only for follow-up pages, never for the initial load.
        if (pageNumber > 0) {
            analyticsV2.afNewproductcardMoveAllScroll()
        }
        launchIO(true) {
            val result = runCatching {
                val pagination = guestFundsRepository.getFundFundManagements(
                    fundId,
                    from,
                    FundControlsState.pageSize,
                    pageNumber
                )
                val info = pagination.pages
                // Only an empty page 0 hides the block; an empty later page still yields Data, so
                // its isLastPage flag is kept.
                if (pageNumber == 0 && info.isEmpty()) {
                    FundControlsState.Hidden
                } else {
                    FundControlsState.Data(
                        pageNumber = pageNumber,
                        lastPageLoading = false,
                        isLastPage = pagination.isLastPage,
                        allOperations = prevOperations + info
                    )
                }
            }
            // LiveData value is set on the main thread, so the result is posted there.
            viewModelScope.launch(Dispatchers.Main) {
                result.getOrNull()?.let { _fundOperationsState.value = it }
            }
            result.exceptionOrNull()?.let { e ->
                if (e !is CancellationException) {
                    logError(e)
                    viewModelScope.launch(Dispatchers.Main) {
                        result.exceptionOrNull()?.let {
                            showErrorMessage()
                        }
                    }
                }
            }
        }
    }
}
